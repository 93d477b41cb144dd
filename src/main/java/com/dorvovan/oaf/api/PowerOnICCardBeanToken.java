/*
 * Extends TypeToken with PowerOnICCardBean as its type argument so Gson sees it at runtime,
 * keeping the MposInstructApi.
 */
package com.dorvovan.oaf.api;

import com.google.gson.reflect.TypeToken;
import com.dorvovan.oaf.datahub.device.paymentmedium.PowerOnICCardBean;

class PowerOnICCardBeanToken extends TypeToken<PowerOnICCardBean> {
    final MposInstructApi instructApi;

    PowerOnICCardBeanToken(MposInstructApi api) {
        instructApi = api;
    }
}
