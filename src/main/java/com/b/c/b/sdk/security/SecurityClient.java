/*
 * Binds the ExtendedDevice interface to a device through DeviceTask. Only the constructor and a
 * per-class logger are defined here.
 */
package com.b.c.b.sdk.security;

import com.sdk.core.AbstractDevice;
import com.sdk.core.DeviceTask;
import com.app.log.LogFactory;
import com.app.log.Logger;
import com.sdk.api.model.device.extended.ExtendedDevice;

/**
 * 安全操作Client
 */

public class SecurityClient extends DeviceTask implements ExtendedDevice {
    private Logger logger = LogFactory.getLogger(SecurityClient.class);

    /**
     * Constructor with the device.
     *
     * @param device the base device
     */
    public SecurityClient(AbstractDevice device) {
        super(device);
    }
}
