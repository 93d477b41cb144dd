/*
 * Takes a status code from the first response byte and, when a description table is given, picks
 * its text; state and describe are then serialised with Gson.
 */
package com.dorvovan.oaf.datahub.io.message;

import com.google.gson.Gson;
import com.dorvovan.oaf.datahub.util.AppLogger;
import com.dorvovan.oaf.datahub.util.BuildConfig;
import com.dorvovan.oaf.datahub.util.ByteUtils;

public class Result implements JsonConvertible {
    public int state;

    private String describe;

    /**
     * Transient, so Gson leaves the table out of the JSON.
     */
    private transient String[] describes = null;


    public Result() {
    }

    public Result(String[] describes) {
        this.describes = describes;
    }

    public void check(byte[] b) {

        AppLogger.d(BuildConfig.TAG, ByteUtils.byteArray2HexStringWithSpace(b));

        this.state = b[0];

        if (null != describes) {
            // Out-of-range codes map to the last entry: with 4 descriptions, a first byte of 7 or
            // -1 gives state 3. Empty input throws on b[0].
            if (state < 0 || state >= describes.length - 1)
                state = describes.length -1;

            describe = describes[state];
        }
    }

    @Override
    public String toJson(byte[] bytes) {
        check(bytes);
        return new Gson().toJson(this);
    }

    public int getState() {
        return state;
    }
}
