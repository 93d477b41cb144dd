/*
 * Parses a response of two length bytes followed by data, then serialises length and data with
 * Gson.
 */
package com.dorvovan.oaf.datahub.io.message;

import com.google.gson.Gson;
import com.dorvovan.oaf.datahub.util.ByteUtils;

public class LengthPrefixedResult implements JsonConvertible {

    private int length;
    private byte[] data;

    public LengthPrefixedResult() {
    }

    protected void parse(byte[] b) {

        if (b.length >= 2) {

            this.length = ByteUtils.bcdByteArray2Int(b[0], b[1]);

            if (length > 0) {
                // Clamps to the bytes actually present: a decoded length of 10 with only 4 data
                // bytes keeps 4. A zero or negative length, or input under 2 bytes, leaves data
                // null.
                this.length = Math.min(length, b.length - 2);
                data = new byte[length];
                System.arraycopy(b, 2, data, 0, length);
            }
        }
    }

    @Override
    public String toJson(byte[] bytes) {
        parse(bytes);
        return new Gson().toJson(this);
    }

    public byte[] getData() {
        return data;
    }
}
