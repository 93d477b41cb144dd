/*
 * Subclasses TypeToken so Gson can read LCDAttribute as the generic type, and stores the
 * MposInstructApi.
 */
package com.dorvovan.oaf.api;

import com.google.gson.reflect.TypeToken;
import com.dorvovan.oaf.datahub.device.display.LCDAttribute;

class LCDAttributeToken extends TypeToken<LCDAttribute> {
    final MposInstructApi instructApi;

    LCDAttributeToken(MposInstructApi api) {
        instructApi = api;
    }
}
