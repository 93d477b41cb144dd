/*
 * Extends TypeToken with LengthPrefixedResult as its type argument so Gson sees it at runtime,
 * keeping the MposInstructApi.
 */
package com.dorvovan.oaf.api;

import com.google.gson.reflect.TypeToken;
import com.dorvovan.oaf.datahub.io.message.LengthPrefixedResult;

class MessageKTokenSecond extends TypeToken<LengthPrefixedResult> {
    final MposInstructApi instructApi;

    MessageKTokenSecond(MposInstructApi api) {
        instructApi = api;
    }
}
