/*
 * Gson TypeToken fixed to ResultCalculationMAC; the constructor ignores its MposInstructApi
 * argument.
 */
package com.dorvovan.oaf.api;

import com.google.gson.reflect.TypeToken;
import com.dorvovan.oaf.datahub.device.mpos.ResultCalculationMAC;

class CalculationMacToken
  extends TypeToken<ResultCalculationMAC>
{
  CalculationMacToken(MposInstructApi api) {}
}
