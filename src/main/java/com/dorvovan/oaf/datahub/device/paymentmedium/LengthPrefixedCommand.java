/*
 * Builds a CMD_E1_05 body of a tag byte, a two-byte length from int2BCDByteArray and the data. The
 * caller's dataLength, not data.length, sets both the length field and how many bytes are copied.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.CommandCodes;
import com.dorvovan.oaf.datahub.util.ByteUtils;

class LengthPrefixedCommand implements Body {
    final ICCard card;
    final int dataLength;
    final int tag;
    final byte[] data;
    private int totalLength;
    private byte[] lengthBcd;


    LengthPrefixedCommand(ICCard card, int dataLength, int tag, byte[] data) {
        this.card = card;
        this.dataLength = dataLength;
        this.tag = tag;
        this.data = data;
        totalLength = dataLength + 3;
        lengthBcd = ByteUtils.int2BCDByteArray(dataLength);
    }

    @Override
    public byte[] getPayload() {
        return CommandCodes.CMD_E1_05;
    }
    @Override
    public byte[] getTrailer() {
        byte[] result = new byte[totalLength];
        result[0] = (byte)tag;
        result[1] = lengthBcd[0];
        result[2] = lengthBcd[1];
        // data must hold at least dataLength bytes, or arraycopy throws IndexOutOfBoundsException.
        // Any bytes beyond dataLength are left out.
        System.arraycopy(data, 0, result, 3, dataLength);
        return result;
    }
}
