/*
 * Turns raw power-on result bytes into JSON. It wraps them in a PowerOnResult and serializes that
 * with a new Gson instance on every call.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

import com.google.gson.Gson;
import com.dorvovan.oaf.datahub.io.message.JsonConvertible;

class PowerOnResultJsonFormatter implements JsonConvertible {
    final ICCard card;

    PowerOnResultJsonFormatter(ICCard card) {
        this.card = card;
    }

    /**
     * @param data 上电结果数据
     * @return Json字符串
     */
    @Override
    public String toJson(byte[] data) {
        return new Gson().toJson(new PowerOnResult(data));
    }
}
