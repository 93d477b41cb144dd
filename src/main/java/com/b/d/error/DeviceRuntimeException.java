/*
 * Unchecked base for the device exceptions here. Subclasses fix the error code: -101, -102, -103,
 * -104 or -109.
 */
package com.b.d.error;

/**
 * 业务设备运行时异常基类．
 * <p>
 * 记录指定业务中的设备运行时异常．
 */
public class DeviceRuntimeException extends RuntimeException {
    public int errorCode;

    public DeviceRuntimeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public DeviceRuntimeException(int errorCode, String message, Throwable throwable) {
        super(message, throwable);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getLocalizedMessage() {
        // The code is prefixed to the message. Example: code -102 with message "timeout" gives
        // "(-102)timeout".
        return "(" + errorCode + ")" + super.getLocalizedMessage();
    }
}
