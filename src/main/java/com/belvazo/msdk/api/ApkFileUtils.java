package com.belvazo.msdk.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belvazo.msdk.utils.MessageUtils;

import java.io.File;

public class ApkFileUtils {

	/**
	 * Returns false when the file is missing; otherwise hands it to the package installer.
	 */
	public static boolean installApk(Context context, File file) {
		if (!file.exists()) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

	public static void showMessage(Context context, String msg) {
		MessageUtils.showMessage(context, msg);
	}

}
