package com.belvazo.msdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseFormatter {

	/**
	 * Indents a JSON answer for the log; other text comes back as it is.
	 */
	public static String format(String text) {
		try {
			return new JSONObject(text).toString(4);
		} catch (JSONException e) {
			return text;
		}
	}

}
