/*
 * Command handle that exposes its configuration input as a DeviceInfo2.
 */
package com.app.pos.cmd.config;

import com.b.d.error.DeviceInfo2;
import com.b.d.error.Handle;

/**
 * 配置输入类
 */
public interface ConfigSource extends Handle{

	DeviceInfo2 getConfigSource();

}
