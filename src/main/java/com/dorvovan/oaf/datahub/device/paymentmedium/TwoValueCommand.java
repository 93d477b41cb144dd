/*
 * Builds a CMD_E1_07 body of five bytes: a tag byte, then two values. Each value is encoded by
 * int2BCDByteArray in the constructor, and only its first two bytes are sent.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.CommandCodes;
import com.dorvovan.oaf.datahub.util.ByteUtils;

class TwoValueCommand implements Body {
    final ICCard card;
    final int firstValue;
    final int secondValue;
    final int tag;
    private byte[] firstValueBcd;
    private byte[] secondValueBcd;
    private int length;


    TwoValueCommand(ICCard card, int firstValue, int secondValue, int tag) {
        this.card = card;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.tag = tag;
        // Encoded once here, so getTrailer does no conversion and yields the same bytes on every
        // call.
        firstValueBcd = ByteUtils.int2BCDByteArray(firstValue);
        secondValueBcd = ByteUtils.int2BCDByteArray(secondValue);
        length = 5;
    }

    /**获取指令头（标签）*/
    @Override
    public byte[] getPayload() {
        return CommandCodes.CMD_E1_07;
    }
    /**构建数据区域*/
    @Override
    public byte[] getTrailer() {
        byte[] result = new byte[length];
        result[0] = (byte)tag;
        // Layout: byte 0 is the tag, bytes 1-2 the first value and bytes 3-4 the second value.
        result[1] = firstValueBcd[0];
        result[2] = firstValueBcd[1];
        result[3] = secondValueBcd[0];
        result[4] = secondValueBcd[1];
        return result;
    }
}
