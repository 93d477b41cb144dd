/*
 * Body whose trailer is a byte array fixed at construction and returned as stored.
 */
package com.dorvovan.oaf.datahub.io.message;

public class FixedBody extends RawBody {

    private byte[] trailer;

    public FixedBody(byte[] payload, byte[] trailer) {
        super(payload);

        this.trailer = trailer;
    }

    @Override
    public byte[] getTrailer() {
        return trailer;
    }
}
