/*
 * Result carrying a device, a message and an integer code. The code has no getter in this class.
 */
package com.b.d.error;

import com.b.d.result.BaseResult;

/**
 * 表示处理状态．
 */

public class ProcessingResult extends BaseResult {
    private int code;

    public ProcessingResult(Device2 source, String message,int code) {
        super(source, message);

        this.code = code;
    }
}
