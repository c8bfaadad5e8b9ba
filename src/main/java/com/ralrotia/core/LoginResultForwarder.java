package com.ralrotia.core;

import android.content.Context;
import android.os.Bundle;

/**
 * Same behaviour as LoginResultListener: the global flag and the float view are updated first,
 * then the listener.
 */
class LoginResultForwarder implements SQResultListener {
    final BelvaZo belvazo;
    final Context context;
    final SQResultListener listener;

    LoginResultForwarder(BelvaZo belvazo, Context context, SQResultListener listener) {
        this.belvazo = belvazo;
        this.context = context;
        this.listener = listener;
    }

    public void onSuccess(Bundle info) {
        BelvaZo.isSQLoginSuccess = true;
        this.belvazo.floatViewManager.onLoginSuccess(context);
        listener.onSuccess(info);
    }

    public void onFailture(int ErrorCode, String ErrorMsg) {
        listener.onFailture(ErrorCode, ErrorMsg);
    }
}
