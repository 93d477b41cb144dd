/*
 * Builds a CMD_E1_08 body of a tag byte, a two-byte address, a two-byte data length and the data.
 * Both two-byte fields come from int2BCDByteArray and are computed once in the constructor.
 * getTrailer copies the data again on every call, so later changes to its contents are sent.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.CommandCodes;
import com.dorvovan.oaf.datahub.util.ByteUtils;

class LengthDataCommand implements Body {
    final ICCard card;
    final byte[] data;
    final int address;
    final int tag;
    private int length;
    private byte[] addressBcd;
    private byte[] lengthBcd;

    /**
     * 变长指令
     */
    LengthDataCommand(ICCard card, byte[] data, int address, int tag) {
        this.card = card;
        this.data = data;
        this.address = address;
        this.tag = tag;
        // Five header bytes come before the data, so 10 data bytes give a 15-byte body.
        length = data.length + 5;
        addressBcd = ByteUtils.int2BCDByteArray(address);
        lengthBcd = ByteUtils.int2BCDByteArray(data.length);
    }

    /**获取指令头（标签）*/
    @Override
    public byte[] getPayload() {
        return CommandCodes.CMD_E1_08;
    }

    /**构建数据区域*/
    @Override
    public byte[] getTrailer() {
        byte[] result = new byte[length];
        result[0] = (byte)tag;
        result[1] = addressBcd[0];
        result[2] = addressBcd[1];
        result[3] = lengthBcd[0];
        result[4] = lengthBcd[1];
        System.arraycopy(data, 0, result, 5, data.length);
        return result;
    }
}
