/*
 * Buzzer task that only hands its source device to DeviceTask.
 */
package com.pos.terminal.module.buzzer;

import com.sdk.core.AbstractDevice;
import com.sdk.core.DeviceTask;

/**
 * 蜂鸣器模块。
 */
public class BuzzerModule extends DeviceTask {
    public BuzzerModule(AbstractDevice source) {
        super(source);
    }
}
