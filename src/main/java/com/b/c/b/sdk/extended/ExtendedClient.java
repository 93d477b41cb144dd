package com.b.c.b.sdk.extended;

import com.sdk.core.AbstractDevice;
import com.app.pos.cmd.event.EventCommand;

/**
 * Extended Client.
 *
 */
public class ExtendedClient extends BaseExtendedClient implements EventCommand {

    /**
     * Constructor with the device.
     *
     * @param device the base device
     */
    public ExtendedClient(AbstractDevice device) {
        // Adds nothing beyond BaseExtendedClient; only the device is handed up.
        super(device);
    }


}
