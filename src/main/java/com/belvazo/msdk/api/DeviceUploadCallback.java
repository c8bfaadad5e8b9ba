/*
 * Logs the result of a device-info upload under the sqsdk tag. Success and error both only write a
 * log line and take no further action.
 */
package com.belvazo.msdk.api;

import android.util.Log;

import com.belvazo.common.RequestListener;

class DeviceUploadCallback implements RequestListener {
	final MRequestManager requestManager;

	DeviceUploadCallback(MRequestManager requestManager) {
		this.requestManager = requestManager;
	}

	@Override
	public void onRequestSuccess(String data) {
		Log.i("sqsdk", "upload device info: " + data);
	}

	@Override
	public void onRequestError(String msg) {
		Log.i("sqsdk", "upload device error: " + msg);
	}
}
