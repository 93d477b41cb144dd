package com.b.d.error;

/**
 * The Device Base Model.
 * -   获取设备信息
 */
public interface Device2 {
    /**
     * Connect unit device
     */
    Handle connect(DeviceType type);


    /**
     * Returns the hardware details, such as the model from DeviceInfo2.
     */
    DeviceInfo2 getHardwareInfo();
}
