/*
 * A magnetic card task bound to the given device and typed as a NotifyCommand, holding nothing
 * beyond its own logger instance.
 */
package com.pos.impl.module.magcard;

import com.app.pos.cmd.notify.NotifyCommand;
import com.app.log.LogFactory;
import com.app.log.Logger;
import com.sdk.core.AbstractDevice;
import com.sdk.core.DeviceTask;

public class MagCardModule extends DeviceTask implements NotifyCommand {

    private Logger logger = LogFactory.getLogger(MagCardModule.class);

    public MagCardModule(AbstractDevice source) {
        super(source);
    }
}
