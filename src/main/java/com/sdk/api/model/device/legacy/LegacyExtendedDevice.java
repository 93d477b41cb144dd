package com.sdk.api.model.device.legacy;

/**
 * 旧版本设备的扩展。
 */
public interface LegacyExtendedDevice extends LegacyDevice {

}
