package com.ralrotia.core;

/**
 * Callback for RequestManager's requests: body text on success, a message on error.
 */
public interface RequestCallBack {

    void onRequestSuccess(String result);

    void onRequestError(String message);
}
