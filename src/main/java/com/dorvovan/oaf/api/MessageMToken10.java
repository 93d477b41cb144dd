/*
 * Gson TypeToken fixed to RawResult; the MposInstructApi argument is unused.
 */
package com.dorvovan.oaf.api;

import com.google.gson.reflect.TypeToken;
import com.dorvovan.oaf.datahub.io.message.RawResult;

class MessageMToken10
  extends TypeToken<RawResult>
{
  MessageMToken10(MposInstructApi api) {}
}
