/*
 * Body whose trailer is the data, prefixed by its length as the first two bytes from
 * ByteUtils.int2BCDByteArray.
 */
package com.dorvovan.oaf.datahub.io.message;

import com.dorvovan.oaf.datahub.util.ByteUtils;

public class LengthPrefixedBody extends RawBody {

    private byte[] data;

    public LengthPrefixedBody(byte[] payload, byte[] data) {
        super(payload);

        this.data = data;
    }

    @Override
    public byte[] getTrailer() {
        // Example: 3 data bytes give a 5-byte trailer, made of the encoded length of 3 followed by
        // the data.
        byte[] trailer = new byte[2 + data.length];

        byte[] var = ByteUtils.int2BCDByteArray(data.length);
        trailer[0] = var[0];
        trailer[1] = var[1];

        System.arraycopy(data, 0, trailer, 2, (data.length));

        return trailer;
    }
}
