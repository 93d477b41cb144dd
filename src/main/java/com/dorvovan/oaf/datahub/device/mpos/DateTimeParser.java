package com.dorvovan.oaf.datahub.device.mpos;

import com.google.gson.Gson;
import com.dorvovan.oaf.datahub.io.message.JsonConvertible;

/**
 * Date time parser.
 * 日期解析
 */
class DateTimeParser implements JsonConvertible {
    final MPosDorvovan.GetDatetimeTask response;

    /**
     * Instantiates a new Date time parser.
     *
     * @param request the request
     */
    DateTimeParser(MPosDorvovan.GetDatetimeTask request) {
        this.response = request;
    }

    /**
     * Reads only its parameter, which shadows the field. The raw bytes go to DateTime, and Gson
     * serializes that object.
     */
    @Override
    public String toJson(byte[] response) {
        Gson gson = new Gson();
        DateTime info = new DateTime(response);
        return gson.toJson(info);
    }
}
