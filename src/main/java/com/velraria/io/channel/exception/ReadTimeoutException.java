/*
 * Subclass of IOException, so IOException handlers also catch it.
 */
package com.velraria.io.channel.exception;

import java.io.IOException;

/**
 * 读超时：在限定时间内未读到所需长度的数据。
 */
public class ReadTimeoutException extends IOException {
    public ReadTimeoutException(String message) {
        super(message);
    }
}
