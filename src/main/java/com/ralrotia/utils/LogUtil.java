package com.ralrotia.utils;

import android.util.Log;

/**
 * Writes debug and error lines to the Android log under the tag "sqsdk".
 */
public class LogUtil {

    public static void d(String msg) {
        Log.d("sqsdk", msg);
    }

    public static void e(String msg) {
        Log.e("sqsdk", msg);
    }
}
