/*
 * Extends TypeToken with ResultInputPIN as its type argument so Gson sees it at runtime, keeping
 * the MposInstructApi.
 */
package com.dorvovan.oaf.api;

import com.google.gson.reflect.TypeToken;
import com.dorvovan.oaf.datahub.device.pin.ResultInputPIN;

class ResultInputPINTokenSecond extends TypeToken<ResultInputPIN> {
    final MposInstructApi instructApi;

    ResultInputPINTokenSecond(MposInstructApi api) {
        instructApi = api;
    }
}
