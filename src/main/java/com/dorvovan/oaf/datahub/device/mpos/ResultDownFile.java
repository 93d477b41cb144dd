/*
 * Turns a file-download reply into JSON: toJson first parses the bytes into fields, then Gson
 * serializes this object. Byte 0 is the state, bytes 1 and 2 the content ID, byte 3 the response
 * code and bytes 4 to 23 the content, so at least 24 bytes are needed.
 */
package com.dorvovan.oaf.datahub.device.mpos;

import com.google.gson.Gson;
import com.dorvovan.oaf.datahub.io.message.JsonConvertible;

public class ResultDownFile implements JsonConvertible {

    private int respondState;
    private byte[] content_id = new byte[2];
    private byte respondCode;
    private byte[] content;

    @Override
    public String toJson(byte[] json) {
        init(json);
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    private void init(byte[] res) {
        respondState = res[0];
        content_id[0] = res[1];
        content_id[1] = res[2];
        respondCode = res[3];
        content = new byte[20];
        System.arraycopy(res, 4, content, 0, 20);
    }

    public int getRespondState() {
        return respondState;
    }

    public byte[] getContent_id() {
        return content_id;
    }

    public byte getRespondCode() {
        return respondCode;
    }

    public byte[] getContent() {
        return content;
    }

}
