package com.b.c.b.sdk.feature;

import com.sdk.core.AbstractDevice;
import com.sdk.core.DeviceTask;
import com.sdk.api.model.device.legacy.LegacyDevice;

/**
 * The Device Feature Client.
 *
 */
public class FeatureClient extends DeviceTask implements LegacyDevice {

    /**
     * Constructor with the device.
     *
     * @param device the base device
     */
    public FeatureClient(AbstractDevice device) {
        // Only passes the device to DeviceTask; no feature command is defined here.
        super(device);
    }


}
