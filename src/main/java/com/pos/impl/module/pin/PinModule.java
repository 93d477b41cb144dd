/*
 * A PIN module that is simply a PinTagModule for the given device, exposing FieldDefinition.
 */
package com.pos.impl.module.pin;

import com.app.pos.data.FieldDefinition;
import com.sdk.core.AbstractDevice;

public class PinModule extends PinTagModule implements FieldDefinition {

    public PinModule(AbstractDevice source) {
        super(source);
    }
}
