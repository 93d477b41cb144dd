/*
 * Abstract result base that stores the device and message and records the creation time.
 * getDescription returns the stored message.
 */
package com.b.d.result;

import com.b.d.error.Device2;

/**
 * 基础的结果类型．
 * <p>
 * 管理诸如处理时间之类的基本信息．
 */
public abstract class BaseResult implements Describable {
    private long timestamp;
    private Device2 device;
    private String message;


    public BaseResult(Device2 device, String message) {
        this.message = message;
        // The time is taken when the constructor runs, not when the result is delivered.
        this.timestamp = System.currentTimeMillis();
        this.device = device;
    }

    @Override
    public String getDescription() {
        return message;
    }
}
