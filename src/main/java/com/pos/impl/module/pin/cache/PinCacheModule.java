/*
 * A PIN cache task on PinModuleBase holding a native EMV builder, a response-buffer parser, its
 * own HexUtil marker, an init flag and a slot index. A static set of tag numbers, filled once when
 * the class loads, is shared by every instance.
 */
package com.pos.impl.module.pin.cache;

import com.app.pos.data.FieldDefinition;
import com.app.log.LogFactory;
import com.app.log.Logger;
import com.sdk.api.util.HexUtil;
import com.sdk.core.AbstractDevice;
import com.b.e.g.a.marker.Marker2;
import com.pos.emv.core.jni.EmvNative;
import com.pos.emv.core.data.ResponseBuffers;
import com.pos.impl.module.pin.PinModuleBase;

import java.util.HashSet;
import java.util.Set;

public class PinCacheModule extends PinModuleBase implements FieldDefinition{
    EmvNative tlvBuilder = new EmvNative();

    private Marker2 cipher2 = HexUtil.getMarker();

    private Logger logger = LogFactory.getLogger(PinCacheModule.class);
    private final ResponseBuffers tlvParser = new ResponseBuffers();
    /**
     * Being volatile, a change made by one thread is seen by the others. The constructor also sets
     * it to false explicitly.
     */
    private volatile boolean inited = false;

    /**
     * Starts at -1 before any slot is assigned.
     */
    private int slot = -1;


    public PinCacheModule(AbstractDevice source) {
        super(source);
        this.inited = false;
    }

    /**
     * The tag numbers are stored as decimal ints in one HashSet shared by all instances. Each
     * value is held once, and iteration order is not fixed.
     */
    private static Set<Integer> tagSet = new HashSet<Integer>();

    static{
        // This block runs right after the field initialiser above, so the set is complete before
        // any instance is built.
        tagSet.add(40710);
        tagSet.add(40742);
        tagSet.add(40743);
        tagSet.add(40720);
        tagSet.add(40759);
        tagSet.add(40758);
        tagSet.add(149);
        tagSet.add(154);
        tagSet.add(155);
        tagSet.add(156);
        tagSet.add(40706);
        tagSet.add(24362);
        tagSet.add(130);
        tagSet.add(40730);
        tagSet.add(40707);
        tagSet.add(40755);
        tagSet.add(40820);
        tagSet.add(40756);
        tagSet.add(40757);
        tagSet.add(40734);
        tagSet.add(132);
        tagSet.add(40713);
        tagSet.add(40769);
        tagSet.add(40803);
        tagSet.add(24372);
        tagSet.add(90);
        tagSet.add(87);
        tagSet.add(80);
        tagSet.add(24356);
        tagSet.add(57143);
        tagSet.add(40823);
        tagSet.add(40824);
        tagSet.add(40825);
        tagSet.add(57137);
        tagSet.add(40797);
        tagSet.add(79);
        tagSet.add(40722);
    }
}
