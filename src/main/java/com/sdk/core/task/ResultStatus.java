/*
 * Task outcome; the executors shown produce only SUCCESS and FAILED.
 */
package com.sdk.core.task;

/**
 * 任务执行结果的状态。
 */
public enum ResultStatus {
    SUCCESS,
    FAILED,
    USER_CANCELED
}
