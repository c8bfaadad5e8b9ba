/*
 * Passes a RequestListener's success and error events on to a RequestCallBack without changing
 * them. A null callback makes both events no-ops instead of throwing.
 */
package com.ralrotia.core;

import com.belvazo.common.RequestListener;

class NullSafeForwardCallBack implements RequestListener {
    final RequestManager requestManager;
    final RequestCallBack callback;

    NullSafeForwardCallBack(RequestManager requestManager, RequestCallBack callback) {
        this.requestManager = requestManager;
        this.callback = callback;
    }

    public void onRequestSuccess(String result) {
        if (callback != null)
            callback.onRequestSuccess(result);
    }

    public void onRequestError(String message) {
        if (callback != null)
            callback.onRequestError(message);
    }
}
