/*
 * Result handler for a device-report request. On success it logs the response and stores the
 * device ids it was built with through MultiSDKUtils.setMDevIds. On error it only logs.
 */
package com.belvazo.msdk.api;

import android.content.Context;

import com.belvazo.common.RequestListener;
import com.belvazo.msdk.BelvaZoCore;

class ReportDevCallback implements RequestListener {
	final MRequestManager requestManager;
	final Context context;
	final String deviceIds;

	ReportDevCallback(MRequestManager requestManager, Context context,
			String deviceIds) {
		this.requestManager = requestManager;
		this.context = context;
		this.deviceIds = deviceIds;
	}

	@Override
	public void onRequestSuccess(String data) {
		BelvaZoCore.sendLog("reportDev success: " + data);
		// The ids are saved only after the request succeeds, so a failed report does not save
		// them.
		MultiSDKUtils.setMDevIds(context, deviceIds);
	}

	@Override
	public void onRequestError(String msg) {
		BelvaZoCore.sendLog("reportDev fail: " + msg);
	}
}
