package com.belvazo.msdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast with the given text in the given context.
 */
public class MessageUtils {

	public static void showMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

}
