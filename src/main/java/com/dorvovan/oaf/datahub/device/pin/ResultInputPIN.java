/*
 * Parses the pad's reply to PIN entry into result, codec and PIN bytes, and serializes them with
 * Gson. data becomes a JSON array of numbers, or is left out when it is null.
 */
package com.dorvovan.oaf.datahub.device.pin;

import android.util.Log;

import com.google.gson.Gson;
import com.dorvovan.oaf.datahub.io.message.JsonConvertible;
import com.dorvovan.oaf.datahub.util.ByteUtils;

public class ResultInputPIN implements JsonConvertible {

    private int    result;
    private int    codec;
    private byte[] data;

    public ResultInputPIN() {
    }

    private void init(byte[] payload) {
        // A reply shorter than 2 bytes leaves result and codec at 0 and data null.
        if (payload.length >= 2) {
            result = payload[0];
            codec = payload[1];
            if (payload.length >= 3) {
                // data is sized to everything after byte 2, but only min(len, remaining) bytes are
                // copied in, so a length byte decoding to 4 in a 10-byte reply leaves 3 trailing
                // zeros.
                byte[] pin = new byte[payload.length - 3];
                int len = ByteUtils.bcdByteArray2Int((byte) 0, payload[2]);
                Log.e("len", "len:"+len);
                System.arraycopy(payload, 3, pin, 0, Math.min(len, payload.length - 3));
                data = pin;
            }
        }
    }

    @Override
    public String toJson(byte[] responseData) {
        init(responseData);
        return new Gson().toJson(this);
    }

    public int getResult() {
        return result;
    }

    public int getCodec() {
        return codec;
    }

    public byte[] getData() {
        return data;
    }
}
