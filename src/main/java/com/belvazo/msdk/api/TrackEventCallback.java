/*
 * Logs the outcome of a track-event request, tagging each line with the event name given at
 * construction. The response text itself is not included in either log line.
 */
package com.belvazo.msdk.api;

import com.belvazo.msdk.BelvaZoCore;

class TrackEventCallback implements MRequestCallBack {
	final MRequestManager requestManager;
	final String eventName;

	TrackEventCallback(MRequestManager requestManager, String eventName) {
		this.requestManager = requestManager;
		this.eventName = eventName;
	}

	@Override
	public void onRequestSuccess(String msg) {
		BelvaZoCore.sendLog("response: > event = " + eventName + ", trackActionSuccess");
	}

	@Override
	public void onRequestError(String msg) {
		BelvaZoCore.sendLog("response: > event = " + eventName + ", trackActionError");
	}
}
