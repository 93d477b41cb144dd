/*
 * Gson TypeToken fixed to Result; the MposInstructApi argument is unused.
 */
package com.dorvovan.oaf.api;

import com.google.gson.reflect.TypeToken;
import com.dorvovan.oaf.datahub.io.message.Result;

class MessageLToken19
  extends TypeToken<Result>
{
  MessageLToken19(MposInstructApi api) {}
}
