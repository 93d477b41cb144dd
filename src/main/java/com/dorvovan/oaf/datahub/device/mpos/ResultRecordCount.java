/*
 * Turns a four-byte count reply into JSON such as {"online":3,"offline":5}. It combines bytes 0
 * and 1 for online and bytes 2 and 3 for offline through ByteUtils.byte2int.
 */
package com.dorvovan.oaf.datahub.device.mpos;

import com.google.gson.Gson;
import com.dorvovan.oaf.datahub.io.message.JsonConvertible;
import com.dorvovan.oaf.datahub.util.ByteUtils;

public class ResultRecordCount implements JsonConvertible {

    private int online;
    private int offline;

    @Override
    public String toJson(byte[] buf) {
        online = ByteUtils.byte2int(buf[0], buf[1]);
        offline = ByteUtils.byte2int(buf[2], buf[3]);
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public int getOnline() {
        return online;
    }

    public int getOffline() {
        return offline;
    }

}
