/*
 * Wraps another RequestCallBack and passes success and error straight through to it; after a
 * successful request it also logs that anti-addiction configuration is being requested after
 * login.
 */
package com.ralrotia.core;

import com.ralrotia.utils.LogUtil;

class AntiAddictionCallBack implements RequestCallBack {
    final RequestManager requestManager;
    final RequestCallBack callback;

    AntiAddictionCallBack(RequestManager requestManager, RequestCallBack callback) {
        this.requestManager = requestManager;
        this.callback = callback;
    }

    public void onRequestSuccess(String result) {
        callback.onRequestSuccess(result);
        LogUtil.d("登陆成功请求防沉迷配置");
    }

    public void onRequestError(String message) {
        callback.onRequestError(message);
    }
}
