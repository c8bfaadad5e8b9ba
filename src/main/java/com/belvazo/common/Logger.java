/*
 * Sends info-level messages to the Android log under one fixed tag whenever the static enabled
 * switch is on.
 */
package com.belvazo.common;

import android.util.Log;

public class Logger {

	public static boolean enabled = true;

	public static void log(String msg) {
		if (enabled)
			Log.i("sqsdk", msg);
	}

}
