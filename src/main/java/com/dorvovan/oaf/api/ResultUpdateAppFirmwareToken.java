/*
 * Extends TypeToken with ResultUpdateAppFirmware as its type argument so Gson can see it at
 * runtime, keeping the MposInstructApi.
 */
package com.dorvovan.oaf.api;

import com.google.gson.reflect.TypeToken;
import com.dorvovan.oaf.datahub.device.mpos.ResultUpdateAppFirmware;

class ResultUpdateAppFirmwareToken extends TypeToken<ResultUpdateAppFirmware> {
    final MposInstructApi instructApi;

    ResultUpdateAppFirmwareToken(MposInstructApi api) {
        instructApi = api;
    }
}
