/*
 * Subclasses TypeToken so Gson can read Result1Var as the generic type, and stores the
 * MposInstructApi.
 */
package com.dorvovan.oaf.api;

import com.google.gson.reflect.TypeToken;
import com.dorvovan.oaf.datahub.io.message.Result1Var;

class Result1VarToken extends TypeToken<Result1Var> {
    final MposInstructApi instructApi;

    Result1VarToken(MposInstructApi api) {
        instructApi = api;
    }
}
