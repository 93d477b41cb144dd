package com.b.c.b.sdk.extended;

import com.sdk.core.AbstractDevice;
import com.sdk.core.DeviceTask;
import com.app.pos.cmd.event.EventBase;

/**
 * Base extended client.
 */
public class BaseExtendedClient extends DeviceTask implements EventBase {

    /**
     * Constructor with the device.
     *
     * @param device the base device
     */
    public BaseExtendedClient(AbstractDevice device) {
        // The device is held by DeviceTask, and this class declares no methods of its own.
        super(device);
    }
}
