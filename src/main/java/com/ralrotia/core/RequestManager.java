/*
 * Builds the core layer's request parameters and posts them with HttpUtils, wrapping the caller's
 * callback in a listener object first. Login and token login add an AntiAddictionCallBack layer,
 * and initRequest is the only call here that shows the shared wait dialog. constructVsignAndMsg is
 * separate from the network path.
 */
package com.ralrotia.core;

import android.app.ProgressDialog;
import android.content.Context;

import com.belvazo.common.HttpUtils;
import com.belvazo.msdk.api.ApiUrls;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class RequestManager {
    ProgressDialog waitDialog;

    private final Context context;

    public RequestManager(Context context) {
        this.context = context;
    }

    public void initRequest(RequestCallBack callback) {
        send(ApiUrls.activeUrl, new HashMap<String, String>(), callback, true);
    }

    public void loginRequest(String uname, String upwd, RequestCallBack callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uname", uname);
        params.put("upwd", upwd);
        send(ApiUrls.enterUrl, params, new AntiAddictionCallBack(this, callback), false);
    }

    public void tokenLoginRequest(String token, RequestCallBack callback) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        send(ApiUrls.tokenVerifyUrl, params, new AntiAddictionCallBack(this, callback), false);
    }

    public void trackAction(String event) {
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        send(ApiUrls.trackUrl, params, new TrackActionCallBack(this, event), false);
    }

    /**
     * 返回 {vsign, 短信内容}
     */
    public String[] constructVsignAndMsg() {
        String time = String.valueOf(System.currentTimeMillis());
        // A value from 0 to 999999, so two calls in the same millisecond differ in their input in
        // most cases.
        String random = String.valueOf(new Random().nextInt(1000000));
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((IConfig.aid + time + random).getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the digest positive, and %032x pads it to 32 hex digits, so a digest
            // that starts with a zero byte still gives 32 characters, not 30.
            String vsign = String.format("%032x", new BigInteger(1, digest));
            return new String[]{vsign, IConfig.aid + "#" + vsign + "#" + IConfig.brand};
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    private void send(String url, Map<String, String> params, RequestCallBack callback, boolean showDialog) {
        if (showDialog) {
            waitDialog = ProgressDialog.show(context, null, "请稍候...");
            // Dialog requests get a listener that also receives the url; both wrappers receive
            // this manager, and its waitDialog field holds the dialog.
            HttpUtils.post(url, params, new DialogDismissCallBack(this, url, callback));
        } else {
            HttpUtils.post(url, params, new ForwardingCallBack(this, callback));
        }
    }
}
