package com.belvazo.msdk.api;

/**
 * Result callback for MRequestManager.request: the body text on success, a message on error.
 */
public interface MRequestCallBack {

	void onRequestSuccess(String result);

	void onRequestError(String msg);

}
