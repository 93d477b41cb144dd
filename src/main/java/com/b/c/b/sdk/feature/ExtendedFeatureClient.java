package com.b.c.b.sdk.feature;

import com.sdk.core.AbstractDevice;
import com.sdk.api.model.device.legacy.LegacyExtendedDevice;

/**
 * Extended Client.
 *
 */
public class ExtendedFeatureClient extends FeatureClient implements LegacyExtendedDevice {

    /**
     * Constructor with the device.
     *
     * @param device the base device
     */
    public ExtendedFeatureClient(AbstractDevice device) {
        // Adds the LegacyExtendedDevice type on top of FeatureClient without any new behavior.
        super(device);
    }

}
