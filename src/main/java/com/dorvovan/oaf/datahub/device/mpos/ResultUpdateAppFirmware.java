/*
 * Turns a firmware-update reply into JSON. Byte 0 is the state, bytes 1 and 2 are an ASCII
 * response code turned into a string, and bytes 3 to 22 are the content, so the reply must hold at
 * least 23 bytes.
 */
package com.dorvovan.oaf.datahub.device.mpos;

import com.google.gson.Gson;
import com.dorvovan.oaf.datahub.io.message.JsonConvertible;
import com.dorvovan.oaf.datahub.util.ByteUtils;

public class ResultUpdateAppFirmware implements JsonConvertible {

    private int respondState;
    private String respondCode;
    private byte[] content;

    private void init(byte[] res) {
        byte[] code = new byte[2];
        respondState = res[0];
        code[0] = res[1];
        code[1] = res[2];
        respondCode = ByteUtils.asciiByteArray2String(code);
        content = new byte[20];
        System.arraycopy(res, 3, content, 0, 20);
    }

    @Override
    public String toJson(byte[] res) {
        // Each call re-parses and overwrites the fields before Gson serializes this object.
        init(res);
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public int getRespondState(){
        return respondState;
    }

    public String getRespondCode() {
        return respondCode;
    }

    public byte[] getContent() {
        return content;
    }

}
