/*
 * Confirm-button handler for the dialog built by ExitDialogTask. It clears the global login flag,
 * logs out the float view, then reports success with an empty Bundle.
 */
package com.ralrotia.core;

import android.os.Bundle;
import android.view.View;

class ExitDialogConfirmClick implements View.OnClickListener {
    final ExitDialogTask task;

    ExitDialogConfirmClick(ExitDialogTask task) {
        this.task = task;
    }

    public void onClick(View v) {
        BelvaZo.isSQLoginSuccess = false;
        this.task.belvazo.floatViewManager.onLogout();
        task.listener.onSuccess(new Bundle());
    }
}
