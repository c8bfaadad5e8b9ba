/*
 * Dismiss listener that clears the static LoginProgressManager.dialogShowing flag whenever its
 * dialog closes, by whatever path.
 */
package com.ralrotia.core;

import android.content.DialogInterface;

class ResetFlagOnDismissListener implements DialogInterface.OnDismissListener {
    final LoginProgressManager owner;

    ResetFlagOnDismissListener(LoginProgressManager owner) {
        this.owner = owner;
    }

    public void onDismiss(DialogInterface dialog) {
        LoginProgressManager.dialogShowing = false;
    }
}
