/*
 * Gson TypeToken fixed to Result; the MposInstructApi argument is unused.
 */
package com.dorvovan.oaf.api;

import com.google.gson.reflect.TypeToken;
import com.dorvovan.oaf.datahub.io.message.Result;

class MessageLToken16
  extends TypeToken<Result>
{
  MessageLToken16(MposInstructApi api) {}
}
