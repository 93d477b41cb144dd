package com.dorvovan.oaf.api;

import com.google.gson.reflect.TypeToken;
import com.dorvovan.oaf.datahub.device.paymentmedium.PowerOnResult;

class PowerOnResultToken
  extends TypeToken<PowerOnResult>
{
  PowerOnResultToken(MposInstructApi api) {}
}
