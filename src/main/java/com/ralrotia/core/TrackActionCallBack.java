/*
 * Fire-and-forget callback for event-tracking requests. Success and error are only logged with the
 * event name and passed nowhere, so a tracking failure never reaches the caller.
 */
package com.ralrotia.core;

import com.ralrotia.utils.LogUtil;

class TrackActionCallBack implements RequestCallBack {
    final RequestManager requestManager;
    final String event;

    TrackActionCallBack(RequestManager requestManager, String event) {
        this.requestManager = requestManager;
        this.event = event;
    }

    public void onRequestSuccess(String result) {
        LogUtil.e("response: > event = " + event + ", trackActionSuccess");
    }

    public void onRequestError(String message) {
        LogUtil.e("response: > event = " + event + ", trackActionError");
    }
}
