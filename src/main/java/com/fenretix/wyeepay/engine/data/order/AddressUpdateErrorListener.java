/*
 * Reports a failed address update. The ResultResponse is marked unsuccessful and given the message
 * VolleyErrorHelper builds from the error and the application context.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;

/**
 * Failure side paired with AddressUpdateResponseListener; both report through onResponse on the
 * same listener.
 */
class AddressUpdateErrorListener implements Response.ErrorListener {

  final OrderManager orderManager;
  final ResultResponse resultResponse;
  final ResponseListener responseListener;

  AddressUpdateErrorListener(OrderManager orderManager, ResultResponse resultResponse,
      ResponseListener responseListener) {
    this.orderManager = orderManager;
    this.resultResponse = resultResponse;
    this.responseListener = responseListener;
  }

  /**
   * Both fields are written before the callback, so the listener reads a finished failure. With a
   * null listener the outcome is recorded in resultResponse but never delivered.
   */
  @Override
  public void onErrorResponse(VolleyError error) {
    resultResponse.isSuccee = false;
    resultResponse.message = VolleyErrorHelper.getMessage(error,
        ApplicationController.getInstance());
    if (responseListener != null) {
      responseListener.onResponse(resultResponse);
    }
  }

}
