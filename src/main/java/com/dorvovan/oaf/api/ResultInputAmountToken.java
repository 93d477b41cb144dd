/*
 * Extends TypeToken with ResultInputAmount as its type argument so Gson sees it at runtime,
 * keeping the MposInstructApi.
 */
package com.dorvovan.oaf.api;

import com.google.gson.reflect.TypeToken;
import com.dorvovan.oaf.datahub.device.pin.ResultInputAmount;

class ResultInputAmountToken extends TypeToken<ResultInputAmount> {
    final MposInstructApi instructApi;

    ResultInputAmountToken(MposInstructApi api) {
        instructApi = api;
    }
}
