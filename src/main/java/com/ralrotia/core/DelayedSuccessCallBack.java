/*
 * Login progress callback that delays handling a successful response until the progress dialog has
 * been visible for owner.minShowDuration. It then passes the response to
 * LoginProgressManager.handleResponse, either directly or through a DelayedSuccessTask posted to
 * the main looper. Request errors are handed to the owner at once, whatever the dialog state.
 */
package com.ralrotia.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Same minimum-display rule as DelayedResultCallBack, but forwards without a message.
 */
class DelayedSuccessCallBack implements RequestCallBack {
    final LoginProgressManager owner;
    final SQResultListener listener;         // 回调监听器

    DelayedSuccessCallBack(LoginProgressManager owner, SQResultListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public void onRequestSuccess(String result) {
        // A missing or already closed dialog means the success is silently dropped.
        if ((owner.progressDialog == null) || (!owner.progressDialog.isShowing())) {
            return;
        }
        long elapsed = System.currentTimeMillis() - owner.dialogShowTime;
        // 对话框至少显示 minShowDuration 后才处理结果
        if (elapsed < owner.minShowDuration) {
            // Example: with minShowDuration 1500 and 1200 ms elapsed, DelayedSuccessTask runs
            // after the remaining 300 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedSuccessTask(this, result), owner.minShowDuration - elapsed);
        } else {
            owner.progressDialog.dismiss();
            // Checked after dismissing, so cancelling still closes the dialog but suppresses the
            // listener.
            if (!owner.cancelled) {
                LoginProgressManager.handleResponse(owner, result, listener);
            }
        }
    }

    public void onRequestError(String message) {
        owner.handleRequestError(message, listener);
    }
}
