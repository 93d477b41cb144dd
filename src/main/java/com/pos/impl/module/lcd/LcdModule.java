/*
 * An LCD module built on LcdModuleBase that adds the TlvEntry role and its own logger and passes
 * the device straight up.
 */
package com.pos.impl.module.lcd;

import com.app.pos.tlv.TlvEntry;
import com.app.log.LogFactory;
import com.app.log.Logger;
import com.sdk.core.AbstractDevice;

public class LcdModule extends LcdModuleBase implements TlvEntry  {

    private Logger logger = LogFactory.getLogger(LcdModule.class);

    public LcdModule(AbstractDevice source) {
        super(source);
    }

}
