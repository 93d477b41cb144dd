/*
 * Indicator light task that only hands its source device to DeviceTask.
 */
package com.pos.terminal.module.light;

import com.sdk.core.AbstractDevice;
import com.sdk.core.DeviceTask;

/**
 * 指示灯模块。
 */
public class IndicatorLightModule extends DeviceTask {
    public IndicatorLightModule(AbstractDevice source) {
        super(source);
    }
}
