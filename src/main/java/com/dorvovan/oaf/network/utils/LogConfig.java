/*
 * A global switch read by NetLogger.log; setting it to false suppresses all of that method's
 * output.
 */
package com.dorvovan.oaf.network.utils;

public class LogConfig
{
    public static boolean debugEnabled = true;
}
