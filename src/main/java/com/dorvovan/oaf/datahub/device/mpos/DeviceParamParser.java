package com.dorvovan.oaf.datahub.device.mpos;

import com.google.gson.Gson;
import com.dorvovan.oaf.datahub.io.message.JsonConvertible;

/**
 * Device param parser.
 * 设备参数解析
 */
class DeviceParamParser implements JsonConvertible {
    final MPosDorvovan.GetDeviceParameterTask response;

    /**
     * Instantiates a new Device param parser.
     *
     * @param request the request
     */
    DeviceParamParser(MPosDorvovan.GetDeviceParameterTask request) {
        this.response = request;
    }

    /**
     * Reads only its parameter, which shadows the field. The raw bytes go to DeviceParam, and Gson
     * serializes that object.
     */
    @Override
    public String toJson(byte[] response) {
        Gson gson = new Gson();
        DeviceParam info = new DeviceParam(response);
        return gson.toJson(info);
    }
}
