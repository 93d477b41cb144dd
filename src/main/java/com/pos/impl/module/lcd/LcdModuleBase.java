/*
 * The base LCD task: a DeviceTask for the given device that implements TlvNode and carries only a
 * private logger.
 */
package com.pos.impl.module.lcd;

import com.app.pos.tlv.TlvNode;
import com.app.log.LogFactory;
import com.app.log.Logger;
import com.sdk.core.AbstractDevice;
import com.sdk.core.DeviceTask;

public class LcdModuleBase extends DeviceTask implements TlvNode {
    public LcdModuleBase(AbstractDevice source) {
        super(source);
    }

    private Logger logger = LogFactory.getLogger(LcdModuleBase.class);
}
