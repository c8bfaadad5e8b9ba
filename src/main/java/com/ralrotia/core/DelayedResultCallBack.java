/*
 * Keeps the login progress dialog on screen for at least owner.minShowDuration milliseconds before
 * a successful response is handled together with a fixed message. A success is dropped if no
 * dialog is showing. Otherwise it is handled at once if enough time has passed, or deferred to a
 * DelayedDismissTask on the main looper. Errors skip the delay and go straight to the owner.
 */
package com.ralrotia.core;

import android.os.Handler;
import android.os.Looper;

class DelayedResultCallBack implements RequestCallBack {
    final LoginProgressManager owner;
    final SQResultListener listener;         // 回调监听器
    final String message;

    DelayedResultCallBack(LoginProgressManager owner, SQResultListener listener, String message) {
        this.owner = owner;
        this.listener = listener;
        this.message = message;
    }

    public void onRequestSuccess(String result) {
        if ((owner.progressDialog == null) || (!owner.progressDialog.isShowing())) {
            // With no dialog, or one already dismissed, the result never reaches the listener.
            return;
        }
        long elapsed = System.currentTimeMillis() - owner.dialogShowTime;
        // 对话框至少显示 minShowDuration 后才处理结果
        if (elapsed < owner.minShowDuration) {
            // Example: if the dialog was shown 300 ms ago and the minimum is 1000 ms, the task
            // runs 700 ms later.
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedDismissTask(this, result), owner.minShowDuration - elapsed);
        } else {
            owner.progressDialog.dismiss();
            // The dialog is always closed, but a user cancel stops the result from being handled.
            if (!owner.cancelled) {
                LoginProgressManager.handleResponseWithMessage(owner, result, listener, message);
            }
        }
    }

    public void onRequestError(String message) {
        owner.handleRequestError(message, listener);
    }
}
