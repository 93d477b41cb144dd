/*
 * Captures the Result type for Gson through TypeToken and keeps the given MposInstructApi.
 */
package com.dorvovan.oaf.api;

import com.google.gson.reflect.TypeToken;
import com.dorvovan.oaf.datahub.io.message.Result;

class MessageTokenFirst extends TypeToken<Result> {
    final MposInstructApi instructApi;

    MessageTokenFirst(MposInstructApi api) {
        instructApi = api;
    }
}
