/*
 * Writes debug log lines prefixed with the calling class, method and line number, but only while
 * LogConfig.debugEnabled is true.
 */
package com.dorvovan.oaf.network.utils;

import android.util.Log;

public class NetLogger
{

    public static void log(String tag, String msg)
    {
        if (LogConfig.debugEnabled)
        {
            Log.d(tag, formatMessage(msg));
        }
    }

    protected static String formatMessage(String log)
    {
        // Index 2 skips the frames of formatMessage and log and lands on log's caller. A direct
        // call to formatMessage therefore reports its caller's caller instead.
        StackTraceElement st = (new Throwable().fillInStackTrace()).getStackTrace()[2];
        StringBuffer message = new StringBuffer();
        message.append(st.getClassName()).append(".").append(st.getMethodName())
                .append("() line:").append(st.getLineNumber()).append(" ")
                .append(log);
        return message.toString();
    }
}
