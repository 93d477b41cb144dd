/*
 * An EMV task bound to a device through the base constructor. It adds its own logger and an
 * instruction slot and tag array, which both start as null.
 */
package com.pos.impl.module.emv;

import com.b.d.error.DeviceType;
import com.app.pos.cmd.response.ResponseCommand;
import com.app.log.LogFactory;
import com.app.log.Logger;
import com.sdk.core.AbstractDevice;
import com.pos.core.instruction.Instruction;

public class EmvModule extends EmvModuleBase
        implements ResponseCommand {

    private Logger logger = LogFactory.getLogger(EmvModule.class);
    private Instruction m_emvConfig2 = null;
    private DeviceType[] m_tags = null;

    public EmvModule(AbstractDevice source) {
        super(source);
    }

}
