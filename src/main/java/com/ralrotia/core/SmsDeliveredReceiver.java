/*
 * One-shot receiver for the delivery-report broadcast of the sent SMS. If a callback was given, it
 * reports onReceived with the vsign captured at send time, then unregisters itself. Unlike
 * SmsSentReceiver, it ignores the result code and the timedOut flag.
 */
package com.ralrotia.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrotia.utils.LogUtil;

class SmsDeliveredReceiver extends BroadcastReceiver {
    final SmsSender sender;
    final SmsSender.SmsCallback callback;
    final String vsign;

    SmsDeliveredReceiver(SmsSender sender, SmsSender.SmsCallback callback, String vsign) {
        this.sender = sender;
        this.callback = callback;
        this.vsign = vsign;
    }

    public void onReceive(Context context, Intent intent) {
        if (callback != null) {
            LogUtil.e("短信发送，receiveSuccess");
            callback.onReceived(vsign);
        }
        context.unregisterReceiver(this);
    }
}
