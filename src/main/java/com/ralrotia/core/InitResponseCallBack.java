/*
 * Handles the SDK initialization response. State 1 sets isInit and fills static IConfig fields
 * read elsewhere, such as the SMS destination used by SmsSender and the exit image, URL and
 * package used by ShowExitDialogTask. Any other state, and any JSON error, sets isInit false and
 * reports code 203 to the listener. isInitResponse is set before parsing, so it is true even when
 * parsing fails.
 */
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

            // From here on, any exception, including a missing required key, is caught below and
            // becomes failure 203.
            JSONObject jsonObject = new JSONObject(result);
            // getInt throws if state is absent or not numeric, which also ends in the failure
            // branch.
            int code = jsonObject.getInt("state");

            if (code == 1) {
                // Set before the fields are read; if a later required key is missing, the catch
                // block sets it back to false.
                this.belvazo.isInit = true;

                // 返回标记正常
                JSONObject data = new JSONObject(jsonObject.getString("data"));
                String urls = data.getString("u"); // 网址
                // u and c are required. Reading c with getString and parsing it at 307 accepts
                // either a nested object or a JSON-encoded string.
                String configText = data.getString("c"); // 配置
                // The float-view config d is optional: a missing key or any exception from
                // parseConfig is swallowed, and init continues.
                try {
                    String floatConfig = data.getString("d");
                    FloatViewManager.getInstance().parseConfig(floatConfig);
                } catch (Exception ignored) {
                }
                // Parsed before checkUrlNeedUpdate, so a malformed c fails init before the URLs
                // are touched.
                JSONObject config = new JSONObject(configText);

                // 检查地址是否需要更新
                this.belvazo.checkUrlNeedUpdate(urls);

                // optString does not throw when e is absent, so readSplashConfig is called either
                // way.
                String splash = data.optString("e");
                this.belvazo.readSplashConfig(splash);

                // oauth is optional; when it is present, both weixin and qq are required. When it
                // is absent, the earlier IConfig values stay as they were.
                if (config.has("oauth")) {
                    String weixin = config.getJSONObject("oauth").getString("weixin");
                    String qq = config.getJSONObject("oauth").getString("qq");

                    IConfig.isShowWxBt = weixin;
                    IConfig.isShowQqBt = qq;
                }

                // gg, dl, wtip, stip, bptip, gn, smst, aid and brand are all required. A missing
                // one aborts with failure 203 after the fields before it have already been
                // overwritten.
                String notice = config.getJSONObject("gg").getString("n");
                String notice_url = config.getJSONObject("gg").getString("u");
                IConfig.tips_notice = notice;
                IConfig.notice_url = notice_url;
                String tips_download = config.getJSONObject("dl").getString("n");
                String downinfo_url = config.getJSONObject("dl").getString("u");
                String packageName = config.getJSONObject("dl").getString("dpgn");
                IConfig.tips_downinfo = tips_download;
                IConfig.downinfo_url = downinfo_url;
                IConfig.packageName = packageName;
                String tips_wallet = config.getString("wtip");
                String tips_safecenter = config.getString("stip");
                String tips_bind_phone = config.getString("bptip");
                String gameName = config.getString("gn");
                IConfig.tips_wallet = tips_wallet;
                IConfig.tips_safecenter = tips_safecenter;
                IConfig.tips_bind_phone = tips_bind_phone;
                IConfig.gameName = gameName;
                // smst is the destination number SmsSender reads when it sends each SMS part.
                IConfig.smst = config.getString("smst");
                IConfig.aid = config.getString("aid");
                IConfig.brand = config.getString("brand");

                // tt is optional, but all three keys must be present to be used. Otherwise all
                // three exit fields become empty strings rather than keeping old values. Example:
                // tt with img and u but no dpgn clears exitImgPath, exitUrl and exitDpgn.
                if (config.has("tt")) {
                    boolean hasImg = config.getJSONObject("tt").has("img");
                    boolean hasUrl = config.getJSONObject("tt").has("u");
                    boolean hasDpgn = config.getJSONObject("tt").has("dpgn");
                    String url = "";
                    String imgPath = "";
                    String dpgn = "";
                    if(hasImg && hasUrl && hasDpgn) {
                        imgPath = config.getJSONObject("tt").getString("img");
                        url = config.getJSONObject("tt").getString("u");
                        dpgn = config.getJSONObject("tt").getString("dpgn");
                    } else {
                        System.out.println("初始化传入的tt参数为空");
                    }

                    IConfig.exitImgPath = imgPath;
                    IConfig.exitUrl = url;
                    IConfig.exitDpgn = dpgn;
                }

                // scode为1时启用精简功能的SDK
                if (config.has("scode")) {
                    String scode = config.getString("scode");
                    // Only the exact string 1 turns reduced-function mode on. Any other value, or
                    // a missing scode, turns it off, so the setting is rewritten on every
                    // successful init.
                    if (!TextUtils.isEmpty(scode) && "1".equals(scode)) {
                        Util.setIsLessFunctionSDK(this.belvazo.context, true);
                    } else {
                        Util.setIsLessFunctionSDK(this.belvazo.context, false);
                    }
                } else {
                    Util.setIsLessFunctionSDK(this.belvazo.context, false);
                }

                // Reached only after every required field was read; the listener gets an empty
                // Bundle.
                listener.onSuccess(new Bundle());

            } else {
                // msg is required here; if it is missing, the catch block reports its generic
                // message instead.
                String msg = jsonObject.getString("msg");
                this.belvazo.isInit = false;
                listener.onFailture(203, msg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();

            // The raw response text is attached to the exception report.
            BuglessReporter.getInstance().reportException(ex, "s层初始化解析过程-异常", result, 5);
            this.belvazo.isInit = false;
            listener.onFailture(203, "数据异常，初始化失败");
        }
    }

    public void onRequestError(String message) {
        // Transport errors keep the request's own message under the same code 203, and set neither
        // isInit nor isInitResponse.
        listener.onFailture(203, message);
    }
}
