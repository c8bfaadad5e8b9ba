/*
 * Holds the device strings and endpoint addresses that request code reads when it builds calls.
 * The two device strings are final and fixed when the class loads. The URL fields and the debug
 * flag are public, static and not final, so any code can reassign them at runtime, and every
 * reader sees the value assigned last.
 */
package com.belvazo.msdk.api;

import android.os.Build;

public class ApiUrls {

	/**
	 * Taken from the build properties once, when the class loads.
	 */
	public static final String deviceModel = Build.MODEL;

	/**
	 * Prefixes the release string, so release 10 gives "android+10".
	 */
	public static final String osVersion = "android+" + Build.VERSION.RELEASE;

	// Default related urls
	public static String activeUrl = "https://m.api.m.gamesdk.example/sdk/active/";
	public static String tokenVerifyUrl = "https://vt.api.m.gamesdk.example/verify/ptoken/";
	public static String payOrderUrl = "https://mpay.api.m.gamesdk.example/sdk/order/";
	public static String logUrl = "https://log.api.m.gamesdk.example/sdk/tj/";
	public static String payUrl = "https://m.gamesdk.example/sdk/pay/";
	public static String pushUrl = "https://push.api.m.gamesdk.example/sdk/push/";
	public static String paymentStateUrl = "https://mpay.api.m.gamesdk.example/payment/state/";
	public static String vbetacUrl = "https://m.api.m.gamesdk.example/sdk/vbetac/";
	public static String enterUrl = "https://m.api.m.gamesdk.example/sdk/enter/";
	public static String voiceRoomConfUrl = "https://pvt-api.gamesdk-cn.example/gvoice/getroomconf/";
	public static String voiceExitRoomUrl = "https://pvt-api.gamesdk-cn.example/gvoice/exitroom/";
	public static String trackUrl = "https://track.gamesdk-cn.example/api/event/";

	/**
	 * Starts off, and nothing in this class reads it.
	 */
	public static boolean debugEnabled = false;

	/**
	 * 设备设置json上报接口
	 */
	public static String reportDevUrl = "https://m-api.gamesdk-cn.example/go/sdk/reportDev";

}
