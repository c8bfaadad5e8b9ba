/*
 * Posted by SmsSender to run 15 seconds after sending. If no sent broadcast removes it first, it
 * marks the sender as timed out, so a late result is ignored, and reports -2.
 */
package com.ralrotia.core;

import com.ralrotia.utils.LogUtil;

class SmsTimeoutTask implements Runnable {
    final SmsSender sender;
    final SmsSender.SmsCallback callback;

    SmsTimeoutTask(SmsSender sender, SmsSender.SmsCallback callback) {
        this.sender = sender;
        this.callback = callback;
    }

    public void run() {
        sender.timedOut = true;
        LogUtil.e("短信发送超时，请检查SIM是否能正常使用");
        if (callback != null) {
            callback.onSendFailed(-2);
        }
    }
}
