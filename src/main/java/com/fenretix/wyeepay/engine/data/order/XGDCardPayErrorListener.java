/*
 * Reports a failed card-payment request. onErrorResponse records the raw Volley error, clears
 * isSuccee, sets a readable message and passes the shared ResultResponse to the optional
 * ResponseListener.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;

class XGDCardPayErrorListener implements Response.ErrorListener {

    final OrderManager orderManager;
    final ResultResponse resultResponse;
    final ResponseListener responseListener;

    XGDCardPayErrorListener(OrderManager orderManager, ResultResponse resultResponse,
                            ResponseListener responseListener) {
        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Unlike the other error listeners, this one keeps the VolleyError itself, so the callback
        // can look at details beyond the message text.
        resultResponse.error = error;
        resultResponse.isSuccee = false;
        resultResponse.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());
        if (responseListener != null) {
            responseListener.onResponse(resultResponse);
        }
    }
}
