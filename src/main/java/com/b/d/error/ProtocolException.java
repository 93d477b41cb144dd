/*
 * Runtime exception for protocol errors with error code -102. The cause is optional.
 */
package com.b.d.error;

/**
 * 协议异常．
 * <p>
 * 记录指定业务中通讯协议错误引起的异常．
 */
public class ProtocolException extends DeviceRuntimeException {

    public ProtocolException(String message) {
        super(-102, message);
    }

    public ProtocolException(String message, Throwable throwable) {
        super(-102, message, throwable);
    }
}
