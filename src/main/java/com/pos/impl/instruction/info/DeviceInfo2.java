/*
 * Defines a device-information instruction whose annotation names a two-byte code and
 * DeviceInfoData as its response type. DeviceInfoData holds the raw reply: strings, a
 * factory-state byte, a capability integer and id byte arrays. toView wraps it in a
 * DeviceInfoView, which reads these fields and calls hasCapability for single capability bits. The
 * view also uses the shared ModelParser to turn the product id bytes into a DeviceModel. Only
 * decoding is supported; the parser's encode throws.
 */
package com.pos.impl.instruction.info;

import com.pos.api.DeviceInfo;
import com.b.d.error.DeviceModel;
import com.app.log.LogFactory;
import com.app.log.Logger;
import com.b.d.tag.TlvConstants;
import com.b.e.codec.ObjectCodec;
import com.pos.core.instruction.AbstractInstruction;
import com.pos.core.spec.AbstractResponse;
import com.pos.core.spec.InstructionSpec;
import com.pos.core.spec.ResponseSpec;

import java.util.Arrays;

/**
 * Instruction that reads the device information.
 */
@InstructionSpec(code = {(byte) 0xf1, 0x01},response = DeviceInfo2.DeviceInfoData.class)
public class DeviceInfo2 extends AbstractInstruction {
    private static Logger logger = LogFactory.getLogger(DeviceInfo2.class);

    @ResponseSpec
    public static class DeviceInfoData extends AbstractResponse {

        String sn;
        byte factoryState;
        String appVer;
        String udid;
        /**
         * While this is null, hasCapability throws rather than reporting any capability as present
         * or absent.
         */
        private Integer capabilities;
        String firmwareVer;
        byte[] csnBytes;
        byte[] ksnBytes;
        byte[] pidBytes;
        String vid;
        String customSn;

        /**
         * DeviceInfoView.getModel uses this parser to decode pidBytes.
         */
        final ModelParser parser = new ModelParser();

        /**
         * Tests bit (8 - index) of the capability flags.
         */
        final boolean hasCapability(final int index) {
            if (capabilities == null) {
                throw new UnsupportedOperationException("hardware not support this method yet!");
            }
            // Bits are counted down from 8: index 1 tests 0x80 and index 8 tests 0x01. For
            // example, capabilities 0x41 gives true for index 2 (0x40) and index 8 (0x01) only.
            return (capabilities >> (8 - index) & 0x01) == 0x01;
        }

        public DeviceInfo toView(){
            // The view keeps a reference to this object, so later changes to these fields show
            // through it.
            return new DeviceInfoView(this);
        }
    }

    /**
     * Maps the product id bytes to a device model.
     */
    public static class ModelParser implements ObjectCodec {

        @Override
        public Object decode(byte[] bin, int off, int len) throws Exception {
            // Arrays.equals compares the whole of bin with each constant regardless of off and
            // len. A pid with extra trailing bytes therefore matches none of the constants.
            if (Arrays.equals(TlvConstants.TagConstants.TAG_A, bin)) {
                return DeviceModel.ME30;
            } else if (Arrays.equals(TlvConstants.TagConstants.TAG_B, bin)) {
                return DeviceModel.ME31;
            } else if (Arrays.equals(TlvConstants.TagConstants.TAG_C, bin)) {
                return DeviceModel.ME11;
            } else if (Arrays.equals(TlvConstants.TagConstants.TAG_D, bin)) {
                return DeviceModel.IM81;
            } else if (Arrays.equals(TlvConstants.TagConstants.TAG_F, bin)) {
                return DeviceModel.ME30C;
            }else if (Arrays.equals(TlvConstants.TagConstants.TAG_E, bin)) {
                return DeviceModel.ME30S;
            } else if(Arrays.equals(TlvConstants.TagConstants.TAG_G, bin)){

                return DeviceModel.ME31_NEW;
            } else if(Arrays.equals(TlvConstants.TagConstants.TAG_H, bin)){
                return DeviceModel.ME15;
            } else if(Arrays.equals(TlvConstants.TagConstants.TAG_I, bin)){
                return DeviceModel.N900;
            }
                // Any byte array that matches none of the constants above becomes UNKNOWN instead
                // of throwing.
                return DeviceModel.UNKNOWN;
        }

        @Override
        public byte[] encode(Object obj) throws Exception {
            throw new UnsupportedOperationException("not support this method!");
        }
    }

}
