package com.velraria.io.driver;

/**
 * 驱动打开的设备连接。
 */
public interface Connection extends com.pos.driver.core.Connection {
}
