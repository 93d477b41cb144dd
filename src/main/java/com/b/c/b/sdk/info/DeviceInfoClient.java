package com.b.c.b.sdk.info;

import com.sdk.core.AbstractDevice;
import com.sdk.core.DeviceTask;
import com.b.d.error.DeviceInfo2;
import com.app.pos.cmd.config.ConfigCommand;
import com.pos.impl.apdu.info.DeviceInfoCommand;

/**
 * The Device Info Client.
 */
public class DeviceInfoClient extends DeviceTask implements ConfigCommand {


    /**
     * Constructor with the device.
     *
     * @param device the base device
     */
    public DeviceInfoClient(AbstractDevice device) {
        super(device);
    }

    @Override
    public DeviceInfo2 getConfigSource() {
        // No result is kept in this class, so every call issues a new DeviceInfoCommand to the
        // device.
        DeviceInfoCommand.DeviceInfoData deviceInfoData = execute(new DeviceInfoCommand());
        // The raw command data is turned into the DeviceInfo2 view returned to callers.
        return deviceInfoData.toView();
    }
}
