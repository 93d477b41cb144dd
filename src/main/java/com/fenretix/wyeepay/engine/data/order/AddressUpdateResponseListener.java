/*
 * Reports a finished address update as success without reading the body. Only the status flag is
 * set before the listener, if present, is called.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.volley.Response;

class AddressUpdateResponseListener implements Response.Listener<String> {

  final OrderManager orderManager;
  final ResultResponse resultResponse;
  final ResponseListener responseListener;

  AddressUpdateResponseListener(OrderManager orderManager, ResultResponse resultResponse,
      ResponseListener responseListener) {
    this.orderManager = orderManager;
    this.resultResponse = resultResponse;
    this.responseListener = responseListener;
  }

  @Override
  public void onResponse(String data) {
    // Because the body is ignored, any response delivered here counts as success, and message is
    // left untouched.
    resultResponse.isSuccee = true;
    if (responseListener != null) {
      responseListener.onResponse(resultResponse);
    }
  }

}
