/*
 * Cancel-button handler for an update prompt. While the manager's forced-download flag is set, it
 * shows a notice and leaves the dialog open. Otherwise it closes the dialog.
 */
package com.belvazo.msdk.api;

import android.app.Dialog;
import android.view.View;

import com.belvazo.msdk.utils.MessageUtils;

class ForceUpdateCancelClickListener implements
		View.OnClickListener {
	final UpdateManager updateManager;
	final Dialog dialog;

	ForceUpdateCancelClickListener(UpdateManager updateManager, Dialog dialog) {
		this.updateManager = updateManager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (updateManager.isForceDown) {
			MessageUtils.showMessage(updateManager.mContext, "此版本为强制更新版本，必须更新后才能继续游戏.");
		} else {
			dialog.dismiss();
		}
	}
}
