/*
 * Body whose trailer is the tag byte followed by the data as is; for example, tag 0x1F with data
 * {1, 2} gives {0x1F, 1, 2}.
 */
package com.dorvovan.oaf.datahub.io.message;

public class TagBody extends SingleByteBody {

    private byte[] data;

    public TagBody(byte[] payload, int tag, byte[] data) {
        super(payload, tag);

        this.data = data;
    }

    @Override
    public byte[] getTrailer() {

        byte[] tag = super.getTrailer();

        byte[] trailer = new byte[tag.length + data.length];

        trailer[0] = tag[0];

        System.arraycopy(data, 0, trailer, tag.length, data.length);

        return trailer;
    }
}
