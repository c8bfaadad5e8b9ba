package com.ralrotia.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {

    /**
     * 把 JSON 文本中的 \\uXXXX 转成字符，便于日志阅读
     */
    public static String encodingtoStr(String str) {
        Matcher matcher = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(str);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            char c = (char) Integer.parseInt(matcher.group(1), 16);
            matcher.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf(c)));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    public static void setIsLessFunctionSDK(Context context, boolean isLess) {
        context.getSharedPreferences("sqsdk", Context.MODE_PRIVATE).edit()
                .putBoolean("isLessFunctionSDK", isLess).apply();
    }

    public static boolean isSIMCardAvailable(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts; absent, locked or unknown states all give false.
        return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
