package com.sdk.core.task;

/**
 * 任务执行结果。
 */
public interface TaskResult {
    /**
     * 执行状态。
     */
    ResultStatus getStatus();

    /**
     * 失败原因，成功时为null。
     */
    Throwable getException();

    /**
     * 设备的应答，失败时为null。
     */
    Object getResult();
}
