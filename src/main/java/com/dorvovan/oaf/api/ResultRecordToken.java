/*
 * Subclasses TypeToken so Gson can read ResultRecord as the generic type, and stores the
 * MposInstructApi.
 */
package com.dorvovan.oaf.api;

import com.google.gson.reflect.TypeToken;
import com.dorvovan.oaf.datahub.device.mpos.ResultRecord;

class ResultRecordToken extends TypeToken<ResultRecord> {
    final MposInstructApi instructApi;

    ResultRecordToken(MposInstructApi api) {
        instructApi = api;
    }
}
