/*
 * Subclasses TypeToken so Gson can read ResultInputPIN as the generic type, and stores the
 * MposInstructApi.
 */
package com.dorvovan.oaf.api;

import com.google.gson.reflect.TypeToken;
import com.dorvovan.oaf.datahub.device.pin.ResultInputPIN;

class ResultInputPINToken extends TypeToken<ResultInputPIN> {
    final MposInstructApi instructApi;

    ResultInputPINToken(MposInstructApi api) {
        instructApi = api;
    }
}
