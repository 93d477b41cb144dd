package com.dorvovan.oaf.datahub.io.message;

import com.google.gson.Gson;

/**
 * The bare outcome of an exchange, {"result":true} or {"result":false}; callers compare the
 * JSON text, so this holds nothing else.
 */
public class Result0 implements JsonConvertible {
    private boolean result;

    public Result0(boolean result) {
        this.result = result;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public String toJson(byte[] bytes) {
        return toJson();
    }
}
