/*
 * Immutable TaskResult built only through success or failed: success carries the response and no
 * exception, failed carries the exception and a null result. Package-private, so only executors in
 * this package create it, and neither factory yields USER_CANCELED.
 */
package com.sdk.core.executor;

import com.sdk.core.task.ResultStatus;
import com.sdk.core.task.TaskResult;

/**
 * 执行器给出的任务结果。
 */
class ExecutionResult implements TaskResult {
    private final ResultStatus status;
    private final Object result;
    private final Throwable exception;

    private ExecutionResult(ResultStatus status, Object result, Throwable exception) {
        this.status = status;
        this.result = result;
        this.exception = exception;
    }

    static ExecutionResult success(Object result) {
        return new ExecutionResult(ResultStatus.SUCCESS, result, null);
    }

    static ExecutionResult failed(Throwable exception) {
        return new ExecutionResult(ResultStatus.FAILED, null, exception);
    }

    @Override
    public ResultStatus getStatus() {
        return status;
    }

    @Override
    public Throwable getException() {
        return exception;
    }

    @Override
    public Object getResult() {
        return result;
    }
}
