/*
 * Confirm handler for an update download. Once the download has finished it installs the APK.
 * Otherwise, unless the download is forced, it moves the download to the background using the
 * stored "url" and closes the dialog.
 */
package com.belvazo.msdk.api;

import android.view.View;

class UpdateConfirmClickListener implements View.OnClickListener {
	final UpdateManager manager;

	UpdateConfirmClickListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		// 更新
		if (manager.isFinishDown) {
			manager.installApk();
		} else {
			// While the download is forced, a click before it finishes does nothing.
			if (!manager.isForceDown) {
				manager.isCancelUpdate = true;
				manager.downApkInBg(manager.mHashMap.get("url"));
				manager.downDialog.dismiss();
			}
		}
	}

}
