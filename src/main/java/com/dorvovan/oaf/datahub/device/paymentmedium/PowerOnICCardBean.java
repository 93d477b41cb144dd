/*
 * Parses an IC card power-on reply into a state, ATR text and card type, then serializes itself
 * with Gson. toJson must receive the raw reply, because init fills the fields from it just before
 * serialization.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

import com.google.gson.Gson;
import com.dorvovan.oaf.datahub.io.message.JsonConvertible;
import com.dorvovan.oaf.datahub.util.ByteUtils;

/**
 * @description 上电的IC卡信息
 */
public class PowerOnICCardBean implements JsonConvertible {

    private int state;
    //依命名规范，大小字母ASCII码值转成
    private String atrData = "";
    private int icCardType;


    /**
     * Layout read: byte 0 is the state. On state 0, byte 1 is the ATR length, then the ATR bytes,
     * then the card type. On any other state, the card type is byte 2 if present, else 0. An empty
     * array throws ArrayIndexOutOfBoundsException.
     */
    private void init(byte[] result) {

        this.state = result[0];
        if (result[0] == 0) {
            // Masking with 0xFF reads the length as 0 to 255 instead of a negative byte value.
            int len = result[1] & 0xFF;

            // Ensures the state, length, ATR and type bytes all exist; for example, [0, 3, a, b,
            // c, t] has len 3 and 6 <= 6, so the type is read at index 5. A shorter reply leaves
            // the ATR empty and the type 0.
            if (len + 3 <= result.length) {
                byte[] atr = new byte[len];
                System.arraycopy(result, 2, atr, 0, len);
                this.atrData = ByteUtils.asciiByteArray2String(atr);
                icCardType = result[1 + len + 1];
            }
        }else {
					icCardType = result.length > 2 ? result[2] : 0;
				}
    }

    @Override
    public String toJson(byte[] data) {
        init(data);
        return new Gson().toJson(this);
    }

    public int getState() {
        return state;
    }

    public String getAtrData() {
        return atrData;
    }

    public int getIcCardType() {
        return icCardType;
    }



}
