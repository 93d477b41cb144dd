/*
 * A print task that is a plain DeviceTask for the given device, with no added state.
 */
package com.pos.impl.module.print;

import com.sdk.core.AbstractDevice;
import com.sdk.core.DeviceTask;

public class PrintModule extends DeviceTask {
    public PrintModule(AbstractDevice source) {
        super(source);
    }
}
