/*
 * Builds an ExitDialog from the exit image path, URL and package that init stored in IConfig, and
 * shows it with the given exit callback. The dialog can be cancelled with the back key or an
 * outside touch. The values are read when run executes, not when the task is created.
 */
package com.ralrotia.core;

import com.ralrotia.widget.ExitDialog;

class ShowExitDialogTask implements Runnable {
    final BelvaZo belvazo;
    final ExitDialog.ExitCallBack callback;

    ShowExitDialogTask(BelvaZo belvazo, ExitDialog.ExitCallBack callback) {
        this.belvazo = belvazo;
        this.callback = callback;
    }

    public void run() {
        ExitDialog exitDialog = new ExitDialog(belvazo.context, callback);
        exitDialog.setUrl(IConfig.exitUrl);
        exitDialog.setPkn(IConfig.exitDpgn);
        exitDialog.setImagePath(IConfig.exitImgPath);
        exitDialog.setCanceledOnTouchOutside(true);
        exitDialog.setCancelable(true);
        exitDialog.show();
    }
}
