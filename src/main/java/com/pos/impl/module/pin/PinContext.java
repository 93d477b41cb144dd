/*
 * When the class loads, builds one transaction-context byte string from AidFieldSet's field ids
 * using PinTagModule.encodeTags and logs it as hex. Subclasses share that context.
 */
package com.pos.impl.module.pin;

import com.app.pos.data.AidFieldSet;
import com.app.pos.data.FieldHandler;
import com.app.log.LogFactory;
import com.app.log.Logger;
import com.pos.api.util.HexDump;
import com.sdk.core.AbstractDevice;
import com.sdk.core.DeviceTask;

public class PinContext extends DeviceTask implements FieldHandler{

    private static Logger logger = LogFactory.getLogger(PinContext.class);

    /**
     * Static initialisers run in text order, so this is filled before the block below logs it. An
     * encode failure here makes class loading fail.
     */
    protected static byte[] transContext = PinTagModule.encodeTags(AidFieldSet.getFieldIds(AidFieldSet.class));

    static {
        logger.debug("trans context:" + HexDump.dump(transContext));
    }

    public PinContext(AbstractDevice source) {
        super(source);
    }
}
