package com.sdk.api.model.device.legacy;

import com.b.d.error.Handle;

/**
 * 用于兼容旧版本设备。
 */
public interface LegacyDevice extends Handle {

}
