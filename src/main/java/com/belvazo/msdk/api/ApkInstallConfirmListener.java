/*
 * Handles the two buttons of a dialog that offers to install a downloaded APK. Confirm tries the
 * install and reports a missing file. Cancel only closes the dialog when the update is not forced.
 */
package com.belvazo.msdk.api;

import android.content.Context;

import com.belvazo.msdk.views.SQConfirmDialog;

import java.io.File;

final class ApkInstallConfirmListener implements SQConfirmDialog.ConfirmListener {
	final Context context;
	final File apkFile;
	final SQConfirmDialog dialog;
	final boolean forceUpdate;

	ApkInstallConfirmListener(Context context, File apkFile,
			SQConfirmDialog dialog, boolean forceUpdate) {
		this.context = context;
		this.apkFile = apkFile;
		this.dialog = dialog;
		this.forceUpdate = forceUpdate;
	}

	@Override
	public void onConfirm() {
		// The dialog is dismissed only when installApk returns false. After a successful install
		// call it stays showing.
		if (!ApkFileUtils.installApk(context, apkFile)) {
			ApkFileUtils.showMessage(context, "APK 文件不存在");
			dialog.dismiss();
		}
	}

	@Override
	public void onCancel() {
		// For a forced update the dialog is left on screen with a notice, so the player cannot
		// skip the install.
		if (forceUpdate) {
			ApkFileUtils.showMessage(context, "此次更新为强制更新。\n为了给您更好的游戏体验，更新后才能进入游戏。");
		} else {
			dialog.dismiss();
		}
	}
}
