/*
 * Base for task wrappers around one device: both execute methods run a task through
 * AbstractDeviceCall on the held device and return the task's result cast to the type the caller
 * expects, or null when the user canceled.
 */
package com.sdk.core;

import com.b.d.error.Device2;
import com.b.d.error.Handle;
import com.app.pos.data.FieldVendor;
import com.sdk.core.task.Task;
import com.sdk.core.task.TaskResult;

import java.util.concurrent.TimeUnit;

/**
 * 设备的封装单元定义。
 */
public abstract class DeviceTask extends AbstractDeviceCall implements Handle {
    protected FieldVendor mode = FieldVendor.GENERAL;
    private AbstractDevice device;

    public DeviceTask(AbstractDevice connector) {
        this.device = connector;
    }

    protected <T> T execute(Task task) {
        return resultOf(super.execute(device, task));
    }

    protected <T> T executeWithTimeout(Task task, long timeout, TimeUnit unit) {
        return resultOf(super.executeWithTimeout(device, task, timeout, unit));
    }

    /**
     * The response carried by a task result; null when the task was canceled.
     */
    @SuppressWarnings("unchecked")
    private static <T> T resultOf(TaskResult result) {
        // The cast is unchecked, so a wrong expected type throws ClassCastException at the
        // caller's assignment, not here.
        return result == null ? null : (T) result.getResult();
    }

    public Device2 getDevice() {
        return device;
    }
}
