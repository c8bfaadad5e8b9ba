/*
 * Bridges RequestListener results to an MRequestCallBack. It passes each success payload and each
 * error message through unchanged, with no logging or extra handling.
 */
package com.belvazo.msdk.api;

import com.belvazo.common.RequestListener;

class RequestRelayC implements RequestListener {
	final MRequestManager requestManager;
	final MRequestCallBack callback;

	RequestRelayC(MRequestManager requestManager, MRequestCallBack callback) {
		this.requestManager = requestManager;
		this.callback = callback;
	}

	@Override
	public void onRequestSuccess(String data) {
		callback.onRequestSuccess(data);
	}

	@Override
	public void onRequestError(String msg) {
		callback.onRequestError(msg);
	}
}
