package com.pos.driver.core;

import com.sdk.core.task.Task;

/**
 * 发往设备的指令；其字段即指令的参数。
 */
public abstract class CommandBase implements Task {
}
