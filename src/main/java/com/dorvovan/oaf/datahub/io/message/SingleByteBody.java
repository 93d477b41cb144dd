/*
 * Body whose trailer is one tag byte; the int tag keeps only its low 8 bits, so 0x1FF becomes
 * 0xFF.
 */
package com.dorvovan.oaf.datahub.io.message;

public class SingleByteBody extends RawBody {

    protected int tag;

    public SingleByteBody(byte[] payload, int tag) {
        super(payload);

        this.tag = tag;
    }

    @Override
    public byte[] getTrailer() {
        byte[] trailer = new byte[1];

        trailer[0] = (byte)tag;

        return trailer;
    }
}
