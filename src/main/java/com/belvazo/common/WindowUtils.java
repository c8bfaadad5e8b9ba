/*
 * Puts a window into full-screen immersive mode, hiding the status and navigation bars while
 * content is laid out beneath them.
 */
package com.belvazo.common;

import android.view.View;
import android.view.Window;

public class WindowUtils {

	public static void setImmersive(Window window) {
		// A null window is only logged and the method returns, so callers get no exception.
		if (window == null) {
			Logger.log("windon is null");
			return;
		}
		
		View decorView = window.getDecorView();
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE);
	}

}
