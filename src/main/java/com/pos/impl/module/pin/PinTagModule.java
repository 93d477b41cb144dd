/*
 * A PIN tag task on PinModuleBase whose static encodeTags turns a set of integer tags into one
 * byte string. PinContext relies on it to build its class-wide transaction context.
 */
package com.pos.impl.module.pin;

import com.b.d.error.DeviceRuntimeException;
import com.app.pos.data.FieldDefinition;
import com.app.log.LogFactory;
import com.app.log.Logger;
import com.sdk.api.util.HexUtil;
import com.sdk.core.AbstractDevice;
import com.b.e.g.a.marker.Marker2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Set;

public class PinTagModule extends PinModuleBase implements FieldDefinition {

    private final static Marker2 cipher3 = HexUtil.getMarker();
    private Boolean inited = true;

    private Logger logger = LogFactory.getLogger(PinTagModule.class);

    public PinTagModule(AbstractDevice source) {
        super(source);
    }

    /**
     * Concatenates the encoded bytes of each tag.
     */
    static byte[] encodeTags(Set<Integer> tags) {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        byte[] buff = null;

        for (Integer tag : tags) {
            // Tags are appended in whatever order the given set iterates, so the output order
            // follows the set and not the caller.
            buff = HexUtil.toBytes(tag, true);
            try {
                bos.write(buff);
            } catch (IOException erro) {
               // The write is declared to throw IOException, so it must be caught here. It is
               // rethrown unchecked with code -100.
               throw new DeviceRuntimeException(-100,"init trans context required tag failed!");
            }
        }

        // An empty set gives an empty array.
        return bos.toByteArray();
    }

}
