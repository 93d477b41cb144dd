package com.b.d.error;

/**
 * 设备信息．
 */

public interface DeviceInfo2 {

    /**
     * 设备机型标识符：
     *
     * @return 返回设备机型类型标识符．
     */
    @Deprecated
    DeviceModel getModel();
}
