/*
 * A PIN key task that inherits PinContext's shared transaction-context bytes and adds nothing
 * else.
 */
package com.pos.impl.module.pin;

import com.app.pos.data.FieldHandler;
import com.sdk.core.AbstractDevice;

public class PinKeyModule extends PinContext implements FieldHandler{
    public PinKeyModule(AbstractDevice source) {
        super(source);
    }

}
