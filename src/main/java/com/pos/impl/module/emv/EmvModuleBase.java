/*
 * The base of the EMV module: a DeviceTask for the given device that also implements
 * ResponseCommandBase. It holds a private logger, an instruction and a tag array, both of which
 * start as null.
 */
package com.pos.impl.module.emv;

import com.b.d.error.DeviceType;
import com.app.pos.cmd.response.ResponseCommandBase;
import com.app.log.LogFactory;
import com.app.log.Logger;
import com.sdk.core.AbstractDevice;
import com.sdk.core.DeviceTask;
import com.pos.core.instruction.Instruction;

public class EmvModuleBase
                    extends DeviceTask
                    implements ResponseCommandBase {

    private Logger logger = LogFactory.getLogger(EmvModuleBase.class);

    public EmvModuleBase(AbstractDevice source) {
        super(source);
    }

    private Instruction m_emvConfig = null;
    private DeviceType[] m_tags = null;

}
