/*
 * Contract between a device and its transport: bind once during device construction, release
 * before each task, then execute or executeWithTimeout for a result.
 */
package com.sdk.core.executor;

import com.sdk.core.AbstractDevice;
import com.sdk.core.task.Task;
import com.sdk.core.task.TaskResult;

import java.util.concurrent.TimeUnit;

/**
 * 设备执行器，负责把任务送到设备并取回结果。
 */
public interface DeviceExecutor {
    /**
     * 绑定设备；在设备构造过程中调用，不得回调设备。
     */
    void bind(AbstractDevice device) throws Exception;

    /**
     * 每个任务执行前调用；不关闭连接。
     */
    void release();

    TaskResult execute(Task task);

    TaskResult executeWithTimeout(Task task, long timeout, TimeUnit unit);
}
