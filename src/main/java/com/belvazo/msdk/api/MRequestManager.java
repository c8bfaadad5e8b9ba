/*
 * Issues this layer's HTTP calls through HttpUtils.post, wrapping each caller's callback in a
 * listener object built with this manager. trackEvent goes through request without a dialog, while
 * uploadDeviceInfo and reportDev post directly. reportDev sends the Android ID and the model as
 * one JSON string under "devs".
 */
package com.belvazo.msdk.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.provider.Settings;

import com.belvazo.common.HttpUtils;
import com.belvazo.common.RequestListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class MRequestManager {
	Context mContext;
	ProgressDialog waitDialog;

	public MRequestManager(Context context) {
		mContext = context;
	}

	public void request(String url, Map<String, String> params, MRequestCallBack callback,
			boolean showDialog) {
		RequestListener listener = new RequestRelayB(this, callback);
		if (showDialog) {
			// The dialog goes into the shared field and the listener is wrapped once more, this
			// time with the url. A second dialog request made before the first answers overwrites
			// the field.
			waitDialog = ProgressDialog.show(mContext, null, "请稍候...");
			listener = new WaitDialogCallback(this, url, listener);
		}
		HttpUtils.post(url, params, listener);
	}

	public void trackEvent(String name) {
		Map<String, String> params = new HashMap<>();
		params.put("event", name);
		request(ApiUrls.trackUrl, params, new TrackEventCallback(this, name), false);
	}

	public void uploadDeviceInfo() {
		Map<String, String> params = new HashMap<>();
		params.put("model", ApiUrls.deviceModel);
		params.put("os", ApiUrls.osVersion);
		HttpUtils.post(ApiUrls.logUrl, params, new DeviceUploadCallback(this));
	}

	public void reportDev() {
		Map<String, String> ids = new HashMap<>();
		ids.put("android_id", Settings.Secure.getString(mContext.getContentResolver(),
				Settings.Secure.ANDROID_ID));
		ids.put("model", ApiUrls.deviceModel);
		String devs = new JSONObject(ids).toString();
		Map<String, String> params = new HashMap<>();
		params.put("devs", devs);
		HttpUtils.post(ApiUrls.reportDevUrl, params, new ReportDevCallback(this, mContext, devs));
	}

}
