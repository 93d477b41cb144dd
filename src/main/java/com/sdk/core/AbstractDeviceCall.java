package com.sdk.core;

import com.b.d.error.DeviceException;
import com.b.d.error.DeviceRuntimeException;
import com.sdk.core.task.ResultStatus;
import com.sdk.core.task.Task;
import com.sdk.core.task.TaskResult;

import java.util.concurrent.TimeUnit;

/**
 * 设备调用的定义,提供带超时和不带超时调用的两种执行方式。
 */
public abstract class AbstractDeviceCall {
    /**
     * 执行任务前触发设备的释放动作。
     *
     * @param device 设备
     */
    private void release(AbstractDevice device) {
        device.release();
    }

    /**
     * 不带超时的设备任务执行。
     *
     * @param device 设备
     * @param task   要执行的任务
     * @return 执行结果
     */
    protected TaskResult execute(AbstractDevice device, Task task) {
        return executeWithTimeout(device, task, -1, null);
    }

    /**
     * 带超时的设备任务执行。
     *
     * @param device  设备
     * @param task    要执行的任务
     * @param timeout 超时时间
     * @param unit    超时时间单位
     * @return 执行结果
     */
    protected TaskResult executeWithTimeout(AbstractDevice device, Task task, long timeout, TimeUnit unit) {
        // The device is released before every task, with or without a timeout.
        release(device);
        // A timeout of zero or less takes the executor's own default, and execute passes -1. unit
        // is read only when the timeout is positive.
        TaskResult result = timeout <= 0 ? device.getExecutor().execute(task) : device.getExecutor().executeWithTimeout(task, timeout, unit);

        return checkResult(device, result);
    }

    /**
     * 检查设备任务执行的结果，并可能对异常的情况进行抛出。
     *
     * @param device 设备对象
     * @param result 任务执行结果
     * @return 执行结果，用户取消时为null
     */
    protected TaskResult checkResult(AbstractDevice device, TaskResult result) {
        // A cancel turns into null, so callers must check for null. Statuses other than cancel and
        // failure are returned unchanged.
        if (ResultStatus.USER_CANCELED == result.getStatus()) {
            result = null;
        } else if (ResultStatus.FAILED == result.getStatus()) {
            // A failure always throws a DeviceRuntimeException. Its error code is kept when the
            // cause carries one, and -100 is used otherwise, including when no cause is set.
            if (result.getException() == null) {
                throw new DeviceRuntimeException(-100, "unknown exception!");
            } else if (result.getException() instanceof DeviceRuntimeException) {
                DeviceRuntimeException e = (DeviceRuntimeException) result.getException();
                throw new DeviceRuntimeException(e.getErrorCode(), e.getMessage(), e);
            } else if (result.getException() instanceof DeviceException) {
                DeviceException e = (DeviceException) result.getException();
                throw new DeviceRuntimeException(e.getErrorCode(), e.getMessage(), e);
            } else {
                throw new DeviceRuntimeException(-100, result.getException().getMessage(), result.getException());
            }
        }
        return result;
    }
}
