/*
 * Each login call gets its own instance, so cancelled and dialogShowTime belong to a single
 * attempt, while dialogShowing is static and shared. The request goes through this instance's
 * RequestManager, with a callback object that receives the manager and the game's listener. The
 * static handlers turn the answer JSON into a Bundle or a 204 failure.
 */
package com.ralrotia.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.belvazo.msdk.utils.MessageUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the login progress dialog and hands the login answer to the listener.
 */
class LoginProgressManager {
    ProgressDialog progressDialog;
    long dialogShowTime;
    long minShowDuration = 1000;
    boolean cancelled;
    static boolean dialogShowing;

    private final Context context;
    private final RequestManager requestManager;

    LoginProgressManager(Context context) {
        this.context = context;
        this.requestManager = new RequestManager(context);
    }

    void login(String uname, String upwd, SQResultListener listener) {
        showProgressDialog();
        requestManager.loginRequest(uname, upwd, new DelayedResultCallBack(this, listener, "登录成功"));
    }

    void tokenLogin(String token, SQResultListener listener) {
        showProgressDialog();
        requestManager.tokenLoginRequest(token, new DelayedSuccessCallBack(this, listener));
    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在登录...");
        progressDialog.setCancelable(true);
        // Back or an outside tap only sets cancelled; the request keeps running, and
        // handleRequestError then makes no failure call for this attempt.
        progressDialog.setOnCancelListener(dialog -> cancelled = true);
        progressDialog.setOnDismissListener(new ResetFlagOnDismissListener(this));
        progressDialog.show();
        // Static, so it is shared by every instance and is set true whenever any attempt shows its
        // dialog.
        dialogShowing = true;
        dialogShowTime = System.currentTimeMillis();
    }

    static void handleResponse(LoginProgressManager owner, String result, SQResultListener listener) {
        handleResponseWithMessage(owner, result, listener, null);
    }

    /**
     * State 1 gives the listener token, uid and uname; anything else fails with 204.
     */
    static void handleResponseWithMessage(LoginProgressManager owner, String result, SQResultListener listener, String message) {
        try {
            JSONObject json = new JSONObject(result);
            // A state that is missing or not an integer throws and lands in the catch, so it also
            // fails with 204. For example, {"state":0,"msg":"x"} fails with 204 and "x", and
            // without msg the text is "".
            if (json.getInt("state") != 1) {
                listener.onFailture(204, json.optString("msg"));
                return;
            }
            JSONObject data = new JSONObject(json.getString("data"));
            Bundle bundle = new Bundle();
            bundle.putString("token", data.getString("token"));
            bundle.putString("uid", data.getString("uid"));
            bundle.putString("uname", data.getString("uname"));
            // message is null on the handleResponse path, so no toast is shown there; otherwise
            // the toast comes before onSuccess.
            if (message != null) {
                MessageUtils.showMessage(owner.context, message);
            }
            listener.onSuccess(bundle);
        } catch (JSONException e) {
            listener.onFailture(204, "数据异常，登录失败");
        }
    }

    void handleRequestError(String message, SQResultListener listener) {
        progressDialog.dismiss();
        // The dialog is dismissed either way, but a cancelled attempt gets no failure call.
        if (!cancelled) {
            listener.onFailture(204, message);
        }
    }
}
