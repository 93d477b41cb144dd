package com.dorvovan.oaf.datahub.device.mpos;

import com.google.gson.Gson;
import com.dorvovan.oaf.datahub.io.message.JsonConvertible;

/**
 * Device info parser.
 * 设备信息解析
 */
class DeviceInfoParser implements JsonConvertible {
    final MPosDorvovan.GetDeviceInfoTask response;

    /**
     * Instantiates a new device info parser.
     *
     * @param request the request
     */
    DeviceInfoParser(MPosDorvovan.GetDeviceInfoTask request) {
        this.response = request;
    }

    /**
     * Reads only its parameter, which shadows the field of the same name. The raw bytes go to
     * DeviceInfo, and Gson serializes that object.
     */
    @Override
    public String toJson(byte[] response) {
        Gson gson = new Gson();
        DeviceInfo deviceInfo = new DeviceInfo(response);
        return gson.toJson(deviceInfo);
    }
}
