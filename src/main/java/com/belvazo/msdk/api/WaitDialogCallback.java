/*
 * Wraps a RequestListener so each request result first closes the manager's shared wait dialog and
 * is then passed on. Successes are logged with the request name and the formatted response. Errors
 * are replaced by a fixed message and also shown to the user as a tip.
 */
package com.belvazo.msdk.api;

import com.belvazo.common.RequestListener;
import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.utils.ResponseFormatter;

class WaitDialogCallback implements RequestListener {
	final MRequestManager requestManager;
	final RequestListener callback;
	final String requestName;

	WaitDialogCallback(MRequestManager requestManager, String requestName,
			RequestListener callback) {
		this.requestManager = requestManager;
		this.requestName = requestName;
		this.callback = callback;
	}

	@Override
	public void onRequestSuccess(String data) {
		// The null and isShowing checks let this run when no wait dialog was shown or when it was
		// already closed.
		if (requestManager.waitDialog != null
				&& requestManager.waitDialog.isShowing()) {
			requestManager.waitDialog.dismiss();
		}
		BelvaZoCore.sendLog("response: > " + requestName + "\n   "
				+ ResponseFormatter.format(data));
		callback.onRequestSuccess(data);
	}

	@Override
	public void onRequestError(String msg) {
		if (requestManager.waitDialog != null
				&& requestManager.waitDialog.isShowing()) {
			requestManager.waitDialog.dismiss();
		}
		// The original error text is dropped, so the caller only receives the fixed network-error
		// string.
		callback.onRequestError("网络异常，请稍候再试");
		MultiSDKUtils.showTips(requestManager.mContext, "网络请求失败，请重试");
	}
}
