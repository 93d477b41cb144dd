/*
 * Body whose trailer is the tag byte, then two length bytes from ByteUtils.int2BCDByteArray, then
 * the data.
 */
package com.dorvovan.oaf.datahub.io.message;

import com.dorvovan.oaf.datahub.util.ByteUtils;

public class TagLengthBody extends SingleByteBody {

    private byte[] data;

    public TagLengthBody(byte[] payload, int tag, byte[] data) {
        super(payload, tag);

        this.data = data;
    }

    @Override
    public byte[] getTrailer() {
        // The size is 3 plus the data length, so 4 data bytes give a 7-byte trailer.
        byte[] trailer = new byte[3 + data.length];

        byte[] var = ByteUtils.int2BCDByteArray(data.length);
        trailer[0] = (byte)tag;
        trailer[1] = var[0];
        trailer[2] = var[1];

        System.arraycopy(data, 0, trailer, 3, (data.length));

        return trailer;
    }
}
