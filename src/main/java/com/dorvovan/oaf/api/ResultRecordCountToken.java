/*
 * Extends TypeToken with ResultRecordCount as its type argument so Gson sees it at runtime,
 * keeping the MposInstructApi.
 */
package com.dorvovan.oaf.api;

import com.google.gson.reflect.TypeToken;
import com.dorvovan.oaf.datahub.device.mpos.ResultRecordCount;

class ResultRecordCountToken extends TypeToken<ResultRecordCount> {
    final MposInstructApi instructApi;

    ResultRecordCountToken(MposInstructApi api) {
        instructApi = api;
    }
}
