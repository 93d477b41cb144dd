/*
 * Runtime exception for invalid arguments. It always carries error code -101.
 */
package com.b.d.error;

/**
 * 无效参数异常．
 * <p>
 * 记录在调用Device的接口上提供非法的参数．
 */
public class InvalidParamException extends DeviceRuntimeException {
    public InvalidParamException(String message) {
        super(-101, message);
    }
}
