/*
 * Captures the DateTime type for Gson through TypeToken and keeps the given MposInstructApi.
 */
package com.dorvovan.oaf.api;

import com.google.gson.reflect.TypeToken;
import com.dorvovan.oaf.datahub.device.mpos.DateTime;

class DateTimeToken extends TypeToken<DateTime> {
    final MposInstructApi instructApi;

    DateTimeToken(MposInstructApi api) {
        instructApi = api;
    }
}
