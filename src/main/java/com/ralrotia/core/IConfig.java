/*
 * Static, mutable strings, each empty until some code assigns it; all are public, so reads see
 * whatever was written last. In this code, BelvaZo.exit checks exitImgPath and
 * RequestManager.constructVsignAndMsg combines aid and brand.
 */
package com.ralrotia.core;

/**
 * 初始化下发的配置
 */
public class IConfig {
    public static String isShowWxBt = "";
    public static String isShowQqBt = "";
    public static String tips_notice = "";
    public static String notice_url = "";
    public static String tips_downinfo = "";
    public static String downinfo_url = "";
    public static String packageName = "";
    public static String tips_wallet = "";
    public static String tips_safecenter = "";
    public static String tips_bind_phone = "";
    public static String gameName = "";
    public static String smst = "";
    public static String aid = "";
    public static String brand = "";
    public static String exitImgPath = "";
    public static String exitUrl = "";
    public static String exitDpgn = "";
}
