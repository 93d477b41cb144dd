package com.b.c.b.sdk.basic;

import com.sdk.core.AbstractDevice;
import com.sdk.core.DeviceTask;

/**
 * The Basic Client.
 */
public class BasicClient extends DeviceTask {


    /**
     * Constructor with AbstractDevice.
     *
     * @param device the base device
     */
    public BasicClient(AbstractDevice device) {
        // Only passes the device to DeviceTask; no commands are defined here.
        super(device);
    }

}
