/*
 * Wraps a response's bytes unchanged for Gson output; null or empty input becomes an empty array,
 * so data is never null after toJson.
 */
package com.dorvovan.oaf.datahub.io.message;

import com.google.gson.Gson;

public class RawResult implements JsonConvertible {

    private byte[] data;

    protected void setData(byte[] b) {
        if (null == b || b.length == 0) this.data = new byte[0];
        else this.data = b;
    }

    @Override
    public String toJson(byte[] bytes) {
        setData(bytes);
        return new Gson().toJson(this);
    }

    public byte[] getData() {
        return data;
    }
}
