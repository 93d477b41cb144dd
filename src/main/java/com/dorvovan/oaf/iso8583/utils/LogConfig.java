package com.dorvovan.oaf.iso8583.utils;

/**
 * Description :日志是否输出的配置类
 *
 */
public class LogConfig {
    /**
     * Public and mutable, and read on every LogUtil call. Changing it affects the next log line.
     */
    public static boolean enabled = true;//log打印开关
}
