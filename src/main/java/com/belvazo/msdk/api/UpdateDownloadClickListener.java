/*
 * Closes the current prompt and then asks the update manager to show its download dialog. The
 * prompt is dismissed first, so it is already gone when the download dialog opens.
 */
package com.belvazo.msdk.api;

import android.app.Dialog;
import android.view.View;

class UpdateDownloadClickListener implements View.OnClickListener {
	final UpdateManager updateManager;
	final Dialog dialog;

	UpdateDownloadClickListener(UpdateManager updateManager, Dialog dialog) {
		this.updateManager = updateManager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		updateManager.showDownloadDialog();
	}
}
