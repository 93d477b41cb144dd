/*
 * Body carrying only a payload; its trailer is always a fresh empty array, which subclasses
 * replace.
 */
package com.dorvovan.oaf.datahub.io.message;

public class RawBody implements Body{

    private byte[] payload;

    public RawBody(byte[] payload)
    {
        this.payload = payload;
    }

    @Override
    public byte[] getPayload()
    {
        return payload;
    }

    @Override
    public byte[] getTrailer() {
        return new byte[0];
    }
}
