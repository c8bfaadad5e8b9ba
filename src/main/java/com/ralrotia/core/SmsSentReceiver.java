/*
 * Turns the first sent-status broadcast into onSent for RESULT_OK, or into onSendFailed with the
 * system result code otherwise. Neither is called if SmsTimeoutTask already reported -2. In every
 * case it clears the sender's pending handler tasks, stopping the timeout, and unregisters itself.
 */
package com.ralrotia.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrotia.utils.LogUtil;

/**
 * Handles the system's sent-status broadcast for the SMS and reports it with the vsign.
 */
class SmsSentReceiver extends BroadcastReceiver {
    final SmsSender sender;
    final SmsSender.SmsCallback callback;
    final String vsign;

    SmsSentReceiver(SmsSender sender, SmsSender.SmsCallback callback, String vsign) {
        this.sender = sender;
        this.callback = callback;
        this.vsign = vsign;
    }

    public void onReceive(Context context, Intent intent) {
        System.out.println("--> send msg result: " + getResultCode());
        switch (getResultCode()) {
            case Activity.RESULT_OK:
                LogUtil.e("短信发送，sendSuccess");
                // 发送成功
                if (callback != null && !sender.timedOut) {
                    callback.onSent(vsign);
                }
                // Drops the pending SmsTimeoutTask; handler is non-null because sendSms creates it
                // before registering this receiver.
                sender.handler.removeCallbacksAndMessages(null);
                break;
            default:
                // 发送失败
                LogUtil.e("短信发送，sendFailed");
                if (callback != null && !sender.timedOut) {
                    // Non-OK system result codes are forwarded unchanged.
                    callback.onSendFailed(getResultCode());
                }
                sender.handler.removeCallbacksAndMessages(null);
                break;
        }
        // Unregistering after the first broadcast makes this receiver one-shot for each sendSms
        // call.
        context.unregisterReceiver(this);

    }
}
