/*
 * Subclasses TypeToken so Gson can read Result as the generic type, and stores the
 * MposInstructApi.
 */
package com.dorvovan.oaf.api;

import com.google.gson.reflect.TypeToken;
import com.dorvovan.oaf.datahub.io.message.Result;

class MessageTokenSecond extends TypeToken<Result> {
    final MposInstructApi instructApi;

    MessageTokenSecond(MposInstructApi api) {
        instructApi = api;
    }
}
