/*
 * Turns a failed receipt-information request into a ReceiptResultResponse. onErrorResponse clears
 * isSuccee, stores a message built from the Volley error and the application context, and passes
 * the object to the optional ResponseListener.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.ReceiptResultResponse;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;

class ReceiptInfoErrorListener implements Response.ErrorListener {

    final OrderManager orderManager;
    final ReceiptResultResponse resultResponse;
    final ResponseListener responseListener;

    ReceiptInfoErrorListener(OrderManager orderManager, ReceiptResultResponse resultResponse,
                             ResponseListener responseListener) {
        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only isSuccee and message change here, and infoBean keeps whatever an earlier call left
        // in it, so callers should check isSuccee before reading it.
        resultResponse.isSuccee = false;
        resultResponse.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());
        if (responseListener != null) {
            responseListener.onResponse(resultResponse);
        }
    }
}
