package com.dorvovan.oaf.datahub.util;

import android.util.Log;

/**
 * The SDK's log calls: tag and message, at debug, info and error level.
 */
public class AppLogger {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
