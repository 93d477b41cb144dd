/*
 * Per-transport values ConnectionExecutor reads: probe count and interval for bind, the cancel
 * sent after a timed-out command, and the default and minimum command timeouts.
 */
package com.sdk.core.executor;

import com.pos.driver.core.Connection;

/**
 * 设备连接的传输方式：探测、取消及超时设置。
 */
public interface TransportSettings {
    /**
     * 探测设备，返回设备类型，无应答时小于0。
     */
    int scan(Connection connection) throws Exception;

    void cancel(Connection connection) throws Exception;

    boolean isReusable();

    boolean isExclusive();

    /**
     * 两次探测之间的间隔（毫秒）。
     */
    long getPollInterval();

    /**
     * 探测的次数。
     */
    int getRetryCount();

    /**
     * 指令超时的下限（毫秒）。
     */
    long getMinTimeout();

    /**
     * 未指定超时的指令所用的超时（毫秒）。
     */
    long getTimeout();
}
