/*
 * Subclasses TypeToken so Gson can read Result1LLVar as the generic type, and stores the
 * MposInstructApi.
 */
package com.dorvovan.oaf.api;

import com.google.gson.reflect.TypeToken;
import com.dorvovan.oaf.datahub.io.message.Result1LLVar;

class Result1LLVarTokenFirst extends TypeToken<Result1LLVar> {
    final MposInstructApi instructApi;

    Result1LLVarTokenFirst(MposInstructApi api) {
        instructApi = api;
    }
}
