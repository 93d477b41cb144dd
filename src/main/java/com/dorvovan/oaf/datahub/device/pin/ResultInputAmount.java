/*
 * Parses the pad's reply to an amount entry into a result byte and a formatted amount, then
 * serializes both fields with Gson.
 */
package com.dorvovan.oaf.datahub.device.pin;

import com.google.gson.Gson;
import com.dorvovan.oaf.datahub.io.message.JsonConvertible;
import com.dorvovan.oaf.datahub.util.ByteUtils;

import java.text.DecimalFormat;

public class ResultInputAmount implements JsonConvertible {

    private byte   result;
    private String amount;

    public ResultInputAmount() {
        // "-1" stays as the amount only until toJson parses a reply.
        this.amount = "-1";
    }

    private void init(byte[] payload) {
        result = payload[0];

        // Six bytes are copied from offset 1, so the reply must be at least 7 bytes long. The BCD
        // digits are scaled by 0.01, so 12345 becomes "123.45".
        byte[] amountData = new byte[6];
        System.arraycopy(payload, 1, amountData, 0, amountData.length);
        double money = Double.valueOf(ByteUtils.getBCDString(amountData, 0, 5)) * 0.01;
        this.amount = (new DecimalFormat("0.00")).format(money);
    }

    @Override
    public String toJson(byte[] responseData) {
        init(responseData);
        return new Gson().toJson(this);
    }

    public byte getResult() {
        return result;
    }

    public String getAmount() {
        return amount;
    }

}
