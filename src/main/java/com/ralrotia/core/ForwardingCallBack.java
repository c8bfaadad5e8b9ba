/*
 * Adapts a RequestListener to a RequestCallBack by passing success results and error messages
 * through unchanged. The callback may be null, in which case both events are ignored.
 */
package com.ralrotia.core;

import com.belvazo.common.RequestListener;

class ForwardingCallBack implements RequestListener {
    final RequestManager requestManager;
    final RequestCallBack callback;

    ForwardingCallBack(RequestManager requestManager, RequestCallBack callback) {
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
