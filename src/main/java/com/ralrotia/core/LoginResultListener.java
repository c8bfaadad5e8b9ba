package com.ralrotia.core;

import android.content.Context;
import android.os.Bundle;

/**
 * On login success it sets the global flag and tells the float view before the caller's listener.
 */
class LoginResultListener implements SQResultListener {
    final BelvaZo belvazo;
    final Context context;
    final SQResultListener listener;

    LoginResultListener(BelvaZo belvazo, Context context, SQResultListener listener) {
        this.belvazo = belvazo;
        this.context = context;
        this.listener = listener;
    }

    public void onSuccess(Bundle info) {
        // Set before the listener runs so its code already sees the logged-in state.
        BelvaZo.isSQLoginSuccess = true;
        this.belvazo.floatViewManager.onLoginSuccess(context);
        listener.onSuccess(info);
    }

    public void onFailture(int ErrorCode, String ErrorMsg) {
        listener.onFailture(ErrorCode, ErrorMsg);
    }
}
