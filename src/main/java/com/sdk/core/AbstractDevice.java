/*
 * Ties a device to its executor: the constructor binds the executor to the new device and wraps
 * any bind failure in a ProtocolException, and release goes straight to the executor.
 */
package com.sdk.core;

import com.b.d.error.Device2;
import com.b.d.error.ProtocolException;
import com.sdk.core.executor.DeviceExecutor;

/**
 * 设备的抽像定义，提供设备基本的抽象方法。
 */
public abstract class AbstractDevice extends AbstractDeviceCall implements Device2 {
    /**
     * 设备执行器。
     */
    protected DeviceExecutor executor;

    /**
     * 根据设备执行器创建当前设备对象。
     *
     * @param executor 设备执行器
     */
    public AbstractDevice(DeviceExecutor executor) {
        this.executor = executor;
        try {
            // Runs inside the base constructor, so the executor sees this device before any
            // subclass fields are set.
            this.executor.bind(this);
        } catch (Exception e) {
            throw new ProtocolException("init device executor failed!", e);
        }
    }

    /**
     * 释放设备。
     */
    public void release() {
        executor.release();
    }

    /**
     * 获取设备执行器。
     *
     * @return 设备执行器
     */
    protected DeviceExecutor getExecutor() {
        return executor;
    }

}
