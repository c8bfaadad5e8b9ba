/*
 * Marks the update as cancelled on the manager and closes the manager's download dialog.
 */
package com.belvazo.msdk.api;

import android.view.View;

class UpdateCancelClickListener implements View.OnClickListener {
	final UpdateManager manager;

	UpdateCancelClickListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		manager.isCancelUpdate = true;
		manager.downDialog.dismiss();
	}
}
