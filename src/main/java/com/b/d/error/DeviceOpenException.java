/*
 * Runtime exception for open failures, always created with error code -104. It also stores the
 * connector type it was given.
 */
package com.b.d.error;

import com.b.d.hardware.ConnectorType;

/**
 * 业务设备打开异常．
 * <p>
 * 记录指定业务中的设备打开异常．
 */
public class DeviceOpenException extends DeviceRuntimeException {
    private ConnectorType hardwareType;

    public DeviceOpenException(ConnectorType hardwareType, String message) {
        super(-104, message);

        this.hardwareType = hardwareType;
    }
}
