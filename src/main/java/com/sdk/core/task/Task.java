package com.sdk.core.task;

/**
 * 设备任务：可交由设备执行器执行的单元。
 */
public interface Task {
}
