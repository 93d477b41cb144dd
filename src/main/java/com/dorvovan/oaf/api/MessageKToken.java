/*
 * Gson TypeToken fixed to LengthPrefixedResult; the constructor ignores its MposInstructApi
 * argument.
 */
package com.dorvovan.oaf.api;

import com.google.gson.reflect.TypeToken;
import com.dorvovan.oaf.datahub.io.message.LengthPrefixedResult;

class MessageKToken
  extends TypeToken<LengthPrefixedResult>
{
  MessageKToken(MposInstructApi api) {}
}
