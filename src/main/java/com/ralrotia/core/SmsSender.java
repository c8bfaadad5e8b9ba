/*
 * Sends a verification SMS from the device's SIM and reports the outcome through SmsCallback.
 * sendSms gets a vsign and message text from RequestManager, splits the text, and sends each part
 * to IConfig.smst. It then arms a 15-second timeout on the main looper and registers
 * SmsSentReceiver and SmsDeliveredReceiver. The handler and timedOut fields are shared with those
 * receivers and SmsTimeoutTask: the timeout sets timedOut, and the sent receiver skips its
 * callback when the flag is set and clears the handler's pending tasks.
 */
package com.ralrotia.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;

import com.ralrotia.utils.LogUtil;
import com.ralrotia.utils.Util;

import java.util.List;

public class SmsSender {
    /**
     * Counted from the end of sending; SmsTimeoutTask reports -2 unless a sent broadcast removes
     * it first.
     */
    private final long timeoutMillis  = 15000;

    Handler handler;             // 超时移除Handler
    /**
     * Set by SmsTimeoutTask and read by SmsSentReceiver to drop a result that arrives too late.
     */
    boolean timedOut      = false;

    private Context context;
    private RequestManager requestManager;

    public SmsSender(Context context) {
        this.context = context;
        this.requestManager = new RequestManager(context);
    }

    public void sendSms(SmsCallback callback) {
        // Without a usable SIM nothing is sent, and the callback, if any, gets -1.
        if (Util.isSIMCardAvailable(context)) {
            // 构造验证签名和短信内容
            String[] vsignAndMsg = requestManager.constructVsignAndMsg();
            // A null or too-short array ends the call silently: no send, no callback and no
            // timeout.
            if (vsignAndMsg != null && vsignAndMsg.length >= 2) {
                // 验证签名和短信内容
                String vsign = vsignAndMsg[0];
                String smsMessage = vsignAndMsg[1];
                // 短信分拆
                SmsManager smsManager = SmsManager.getDefault();
                // divideMessage splits text longer than one SMS into parts; each part reuses the
                // same two PendingIntents.
                List<String> messages = smsManager.divideMessage(smsMessage);
                // 短信发送状态
                Intent sentIntent = new Intent("SENT_SMS_ACTION");
                // The two broadcasts are told apart only by action name, which the receivers
                // registered below filter on.
                PendingIntent sentPendingIntent = PendingIntent.getBroadcast(context, 0, sentIntent, 0);
                // 发送短信到达确认
                Intent deliverIntent = new Intent("DELIVERED_SMS_ACTION");
                PendingIntent deliverPendingIntent = PendingIntent.getBroadcast(context, 0, deliverIntent, 0);
                try {
                    // 发送短信
                    for (String message : messages) {
                        // 目标短信发送中心号码
                        String smsSendTarget = IConfig.smst;
                        // Reset before sending, so an earlier timed-out call on this sender does
                        // not suppress this call's sent callback.
                        timedOut = false;
                        LogUtil.e("--> send msg: " + message + " -to " + smsSendTarget);
                        smsManager.sendTextMessage("" + smsSendTarget, null, message, sentPendingIntent, deliverPendingIntent);
                    }
                } catch (Exception ex) {
                    // A send exception reports -3 and returns before the timeout and receivers are
                    // set up, so nothing else follows for this call.
                    ex.printStackTrace();
                    if (callback != null) {
                        callback.onSendFailed(-3);
                    }
                    return;
                }

                // Created once and reused; SmsSentReceiver clears every pending task on it,
                // including the timeout.
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                // The timeout and both receivers are set up only after every part was handed to
                // SmsManager.
                handler.postDelayed(new SmsTimeoutTask(this, callback), timeoutMillis);
                // 短信发送结果广播
                context.registerReceiver(new SmsSentReceiver(this, callback, vsign), new IntentFilter("SENT_SMS_ACTION"));
                // 短信送达确认广播
                context.registerReceiver(new SmsDeliveredReceiver(this, callback, vsign), new IntentFilter("DELIVERED_SMS_ACTION"));
            }
        } else {
            LogUtil.e("短信发送，sendFailed,SIM卡不可用");
            if (callback != null)
                callback.onSendFailed(-1);

        }
    }

    /**
     * 短信发送结果回调接口
     *
     */
    public interface SmsCallback {
        /**
         * 短信发送成功
         */
        void onSent(String vsign);

        /**
         * 短信到达手机
         */
        void onReceived(String vsign);

        /**
         * 短信发送失败
         *
         * @param code 错误码 -1:SIM卡不可用 -2:发送超时 -3:发送异常，其他为系统返回的结果码
         */
        void onSendFailed(int code);
    }
}
