/*
 * Gson TypeToken fixed to BytePair; the MposInstructApi argument is unused.
 */
package com.dorvovan.oaf.api;

import com.google.gson.reflect.TypeToken;
import com.dorvovan.oaf.datahub.io.message.BytePair;

class MessageNToken
  extends TypeToken<BytePair>
{
  MessageNToken(MposInstructApi api) {}
}
