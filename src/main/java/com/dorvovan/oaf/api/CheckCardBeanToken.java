/*
 * Gson TypeToken fixed to CheckCardBean; the constructor ignores its MposInstructApi argument.
 */
package com.dorvovan.oaf.api;

import com.google.gson.reflect.TypeToken;
import com.dorvovan.oaf.datahub.device.paymentmedium.CheckCardBean;

class CheckCardBeanToken
  extends TypeToken<CheckCardBean>
{
  CheckCardBeanToken(MposInstructApi api) {}
}
