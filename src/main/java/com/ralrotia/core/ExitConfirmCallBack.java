package com.ralrotia.core;

import android.os.Bundle;

import com.ralrotia.widget.ExitDialog;

/**
 * On exit it clears the login flag, removes the float view, then reports success with an empty
 * bundle.
 */
class ExitConfirmCallBack implements ExitDialog.ExitCallBack {
    final BelvaZo belvazo;
    final SQResultListener listener;

    ExitConfirmCallBack(BelvaZo belvazo, SQResultListener listener) {
        this.belvazo = belvazo;
        this.listener = listener;
    }

    public void exit() {
        BelvaZo.isSQLoginSuccess = false;
        this.belvazo.floatViewManager.onLogout();
        listener.onSuccess(new Bundle());
    }
}
