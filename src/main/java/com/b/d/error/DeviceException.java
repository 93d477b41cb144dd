/*
 * Checked device exception carrying an integer error code. The localized message is prefixed with
 * that code in parentheses.
 */
package com.b.d.error;

/**
 * 业务设备异常基类．
 * <p>
 * 记录指定业务中的设备异常．
 */
public class DeviceException extends Exception {
    public int errorCode;

    public DeviceException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    @Override
    public String getLocalizedMessage() {
        // Example: code 5 with message "busy" gives "(5)busy".
        return "(" + this.errorCode + ")" + super.getLocalizedMessage();
    }
}
