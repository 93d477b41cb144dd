package com.fenretix.wyeepay.util;

import android.util.Log;

/**
 * The app's log line, at info level under one tag.
 */
public class LogUtils {

    private static final String TAG = "wyeepay";

    public static void I(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
