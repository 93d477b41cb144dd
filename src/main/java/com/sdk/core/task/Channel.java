package com.sdk.core.task;

/**
 * 设备执行器使用的报文编解码通道。
 */
public interface Channel extends com.velraria.io.channel.Channel {
}
