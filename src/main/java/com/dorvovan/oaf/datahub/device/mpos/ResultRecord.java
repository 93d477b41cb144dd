/*
 * Turns a record reply into JSON: byte 0 is the total, byte 1 the index, bytes 2 and 3 the record
 * length in BCD, and the record follows from byte 4.
 */
package com.dorvovan.oaf.datahub.device.mpos;

import com.google.gson.Gson;
import com.dorvovan.oaf.datahub.io.message.JsonConvertible;
import com.dorvovan.oaf.datahub.util.ByteUtils;

public class ResultRecord implements JsonConvertible {

    private int total;
    private byte[] record;
    private int index;

    private void init(byte[] res) {
        // total and index take the signed byte value, so 0x80 and above become negative.
        total  = res[0];
        index = res[1];
        int length = ByteUtils.bcdByteArray2Int(res[2], res[3]);
        record = new byte[length];
        System.arraycopy(res, 4, record, 0, length);
    }

    @Override
    public String toJson(byte[] res) {
        init(res);
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public int getTotal() {
        return total;
    }

    public byte[] getRecord() {
        return record;
    }

    public int getIndex() {
        return index;
    }
}
