/*
 * The abstract root of the PIN tasks: a DeviceTask holding a class-wide marker from HexUtil and a
 * pinMode that starts as FieldVendor.GENERAL, which subclasses can reassign.
 */
package com.pos.impl.module.pin;

import com.app.pos.data.FieldDefinition;
import com.app.pos.data.FieldVendor;
import com.sdk.api.util.HexUtil;
import com.sdk.core.AbstractDevice;
import com.sdk.core.DeviceTask;
import com.b.e.g.a.marker.Marker2;

public abstract class PinModuleBase extends DeviceTask implements FieldDefinition{

    final static Marker2 cipher = HexUtil.getMarker();

    protected FieldVendor pinMode = FieldVendor.GENERAL;

    public PinModuleBase(AbstractDevice source) {
        super(source);
    }

}
