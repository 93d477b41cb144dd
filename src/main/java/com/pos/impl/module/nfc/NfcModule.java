/*
 * An NFC task bound to the given device and typed as a ControlCommand, with a per-instance logger
 * and no other state.
 */
package com.pos.impl.module.nfc;

import com.app.pos.cmd.control.ControlCommand;
import com.app.log.LogFactory;
import com.app.log.Logger;
import com.sdk.core.AbstractDevice;
import com.sdk.core.DeviceTask;

public class NfcModule extends DeviceTask implements ControlCommand {

    private Logger logger = LogFactory.getLogger(NfcModule.class);

    public NfcModule(AbstractDevice source) {
        super(source);
    }
}
