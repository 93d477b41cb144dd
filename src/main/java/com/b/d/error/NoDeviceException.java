/*
 * Runtime exception with error code -109, built from a single message.
 */
package com.b.d.error;

/**
 * 表示设备异常
 */

public class NoDeviceException extends DeviceRuntimeException {

    public NoDeviceException(String s) {
        super(-109, s);
    }

}
