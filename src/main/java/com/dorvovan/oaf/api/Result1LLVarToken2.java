package com.dorvovan.oaf.api;

import com.google.gson.reflect.TypeToken;
import com.dorvovan.oaf.datahub.io.message.Result1LLVar;

class Result1LLVarToken2
  extends TypeToken<Result1LLVar>
{
  Result1LLVarToken2(MposInstructApi api) {}
}
