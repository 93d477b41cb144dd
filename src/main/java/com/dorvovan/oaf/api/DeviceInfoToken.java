/*
 * Gson TypeToken fixed to DeviceInfo; the MposInstructApi argument is unused.
 */
package com.dorvovan.oaf.api;

import com.google.gson.reflect.TypeToken;
import com.dorvovan.oaf.datahub.device.mpos.DeviceInfo;

class DeviceInfoToken
  extends TypeToken<DeviceInfo>
{
  DeviceInfoToken(MposInstructApi api) {}
}
