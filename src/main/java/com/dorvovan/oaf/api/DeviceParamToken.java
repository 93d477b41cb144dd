/*
 * Subclasses TypeToken so Gson can read DeviceParam as the generic type, and stores the
 * MposInstructApi.
 */
package com.dorvovan.oaf.api;

import com.google.gson.reflect.TypeToken;
import com.dorvovan.oaf.datahub.device.mpos.DeviceParam;

class DeviceParamToken extends TypeToken<DeviceParam> {
    final MposInstructApi instructApi;

    DeviceParamToken(MposInstructApi api) {
        instructApi = api;
    }
}
