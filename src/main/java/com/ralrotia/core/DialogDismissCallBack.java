/*
 * Adapts a RequestListener to a RequestCallBack and closes the RequestManager's wait dialog, if
 * one exists, whichever way the request ends. Successes are logged with the request name and
 * passed on unchanged. Errors are replaced by a fixed network-error text.
 */
package com.ralrotia.core;

import com.belvazo.common.RequestListener;
import com.ralrotia.utils.LogUtil;
import com.ralrotia.utils.Util;

class DialogDismissCallBack implements RequestListener {
    final RequestManager requestManager;
    final String requestName;
    final RequestCallBack callback;

    DialogDismissCallBack(RequestManager requestManager, String requestName, RequestCallBack callback) {
        this.requestManager = requestManager;
        this.requestName = requestName;
        this.callback = callback;
    }

    public void onRequestSuccess(String result) {
        if (requestManager.waitDialog != null) {
            requestManager.waitDialog.dismiss();
        }
        LogUtil.e("请求结果：" + result);
        // Util.encodingtoStr is applied only to the logged copy; the callback receives the raw
        // result.
        LogUtil.e("response: > " + requestName + "\n    " + Util.encodingtoStr(result));
        callback.onRequestSuccess(result);
    }

    public void onRequestError(String message) {
        if (requestManager.waitDialog != null) {
            requestManager.waitDialog.dismiss();
        }
        // The original error message is discarded, so every caller sees the same text.
        callback.onRequestError("网络异常，请稍候再试");
    }
}
