/*
 * Wraps android.util.Log at the debug, info and error levels, under two sets of method names.
 * Every wrapper checks LogConfig.enabled on each call, so changing that flag at run time silences
 * or restores logging at once. Each message is prefixed with the class, method and line of the
 * code that called the wrapper.
 */
package com.dorvovan.oaf.iso8583.utils;

import android.util.Log;

/**
 * Description : log打印的工具类
 *
 */
public class LogUtil {


    /**
     * 打印调试的日志信息
     */
    public static void logDebug(String tag, String message) {
        // The flag is read on every call rather than cached, so when it is off, nothing is built
        // or logged.
        if (LogConfig.enabled) {
            Log.d(tag, buildLogMessage(message));
        }
    }

    /**
     * 打印信息的日志信息
     */
    public static void logInfo(String tag, String message) {
        if (LogConfig.enabled) {
            Log.i(tag, buildLogMessage(message));
        }
    }

    /**
     * 打印错误的日志信息
     */
    public static void logError(String tag, String message) {
        if (LogConfig.enabled) {
            Log.e(tag, buildLogMessage(message));
        }
    }

    /** As logDebug, under the short names the forms use; log is debug level too. */
    public static void debug(String tag, String message) {
        if (LogConfig.enabled) {
            Log.d(tag, buildLogMessage(message));
        }
    }

    public static void log(String tag, String message) {
        if (LogConfig.enabled) {
            Log.d(tag, buildLogMessage(message));
        }
    }

    public static void info(String tag, String message) {
        if (LogConfig.enabled) {
            Log.i(tag, buildLogMessage(message));
        }
    }

    public static void error(String tag, String message) {
        if (LogConfig.enabled) {
            Log.e(tag, buildLogMessage(message));
        }
    }

    /**
     * 在日志信息前加上调用者的类名、方法名和行号并返回
     */
    protected static String buildLogMessage(String message) {

        // Index 2 skips this method (frame 0) and the wrapper that called it (frame 1), so the
        // prefix names the wrapper's caller. Calling this method other than straight from a
        // wrapper shifts the frame and names the wrong caller.
        StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];

        String logMessage = caller.getClassName() + "." + caller.getMethodName() + "() line:"
                + caller.getLineNumber() + " " + message;

        return logMessage;
    }

}
