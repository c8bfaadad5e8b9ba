package com.ralrotia.core;

import android.os.Bundle;
import android.text.TextUtils;

import com.belvazo.bugless.core.BuglessReporter;
import com.ralrotia.floatView.FloatViewManager;
import com.ralrotia.utils.Util;

import org.json.JSONObject;

/**
 * Parses the init response into BelvaZo flags and IConfig fields, then reports to the listener.
 */
class InitResponseCallBack implements RequestCallBack {
    final BelvaZo belvazo;
    final SQResultListener listener;

    InitResponseCallBack(BelvaZo belvazo, SQResultListener listener) {
        this.belvazo = belvazo;
        this.listener = listener;
    }

    public void onRequestSuccess(String result) {
        try {
            // 标记初始化结果返回
            this.belvazo.isInitResponse = true;

            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("state");

            // State 1 means success; anything else reports 203 with the server's msg.
            if (code == 1) {
                this.belvazo.isInit = true;

                // 返回标记正常
                JSONObject response_rc = new JSONObject(jsonObject.getString("data"));
                String data = response_rc.getString("u"); // 网址
                String ex = response_rc.getString("c"); // 配置
                try {
                    // The float config "d" is optional; a missing or bad value is ignored without
                    // failing init.
                    String floatConfig = response_rc.getString("d");
                    FloatViewManager.getInstance().parseConfig(floatConfig);
                } catch (Exception ex2) {
                }
                JSONObject ex_rc = new JSONObject(ex);

                // 检查地址是否需要更新
                this.belvazo.checkUrlNeedUpdate(data);

                // optString keeps a missing "e" from aborting init.
                String d = response_rc.optString("e");
                this.belvazo.readSplashConfig(d);

                if (ex_rc.has("oauth")) {
                    String weixin = ex_rc.getJSONObject("oauth").getString("weixin");
                    String qq = ex_rc.getJSONObject("oauth").getString("qq");

                    IConfig.isShowWxBt = weixin;
                    IConfig.isShowQqBt = qq;
                }

                // The gg, dl, string fields and smst are required; any missing one throws and init
                // fails with 203.
                String notice = ex_rc.getJSONObject("gg").getString("n");
                String notice_url = ex_rc.getJSONObject("gg").getString("u");
                IConfig.tips_notice = notice;
                IConfig.notice_url = notice_url;
                String tips_download = ex_rc.getJSONObject("dl").getString("n");
                String downinfo_url = ex_rc.getJSONObject("dl").getString("u");
                String packageName = ex_rc.getJSONObject("dl").getString("dpgn");
                IConfig.tips_downinfo = tips_download;
                IConfig.downinfo_url = downinfo_url;
                IConfig.packageName = packageName;
                String tips_wallet = ex_rc.getString("wtip");
                String tips_safecenter = ex_rc.getString("stip");
                String tips_bind_phone = ex_rc.getString("bptip");
                String gameName = ex_rc.getString("gn");
                IConfig.tips_wallet = tips_wallet;
                IConfig.tips_safecenter = tips_safecenter;
                IConfig.tips_bind_phone = tips_bind_phone;
                IConfig.gameName = gameName;
                // smst is the SMS target number that SmsSender later sends to.
                IConfig.smst = ex_rc.getString("smst");
                IConfig.aid = ex_rc.getString("aid");
                IConfig.brand = ex_rc.getString("brand");

                if (ex_rc.has("tt")) {
                    boolean hasImg = ex_rc.getJSONObject("tt").has("img");
                    boolean hasUrl = ex_rc.getJSONObject("tt").has("u");
                    boolean hasDpgn = ex_rc.getJSONObject("tt").has("dpgn");
                    String url = "";
                    String imgPath = "";
                    String dpgn = "";
                    // The exit-dialog values are set only if all three keys exist; otherwise all
                    // three become empty strings.
                    if(hasImg && hasUrl && hasDpgn) {
                        imgPath = ex_rc.getJSONObject("tt").getString("img");
                        url = ex_rc.getJSONObject("tt").getString("u");
                        dpgn = ex_rc.getJSONObject("tt").getString("dpgn");
                    } else {
                        System.out.println("初始化传入的tt参数为空");
                    }

                    IConfig.exitImgPath = imgPath;
                    IConfig.exitUrl = url;
                    IConfig.exitDpgn = dpgn;
                }

                // scode为1时启用精简功能的SDK
                if (ex_rc.has("scode")) {
                    String scode = ex_rc.getString("scode");
                    if (!TextUtils.isEmpty(scode) && "1".equals(scode)) {
                        Util.setIsLessFunctionSDK(this.belvazo.context, true);
                    } else {
                        Util.setIsLessFunctionSDK(this.belvazo.context, false);
                    }
                } else {
                    Util.setIsLessFunctionSDK(this.belvazo.context, false);
                }

                listener.onSuccess(new Bundle());

            } else {
                String msg = jsonObject.getString("msg");
                this.belvazo.isInit = false;
                listener.onFailture(203, msg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();

            BuglessReporter.getInstance().reportException(ex, "s层初始化解析过程-异常", result, 5);
            this.belvazo.isInit = false;
            listener.onFailture(203, "数据异常，初始化失败");
        }
    }

    public void onRequestError(String message) {
        listener.onFailture(203, message);
    }
}
