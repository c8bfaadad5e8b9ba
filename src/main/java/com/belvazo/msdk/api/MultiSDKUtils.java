/*
 * Static helpers: one shows a short toast, the other saves an id string under "mDevIds" in the
 * private "sqsdk" preferences.
 */
package com.belvazo.msdk.api;

import android.content.Context;

import com.belvazo.msdk.utils.MessageUtils;

public class MultiSDKUtils {

	public static void showTips(Context context, String tips) {
		MessageUtils.showMessage(context, tips);
	}

	public static void setMDevIds(Context context, String ids) {
		// apply writes to disk in the background; reads from the same preferences see the new
		// value at once.
		context.getSharedPreferences("sqsdk", Context.MODE_PRIVATE).edit()
				.putString("mDevIds", ids).apply();
	}

}
