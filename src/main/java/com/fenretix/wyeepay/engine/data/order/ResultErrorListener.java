/*
 * Marks a generic ResultResponse as failed when a request errors. It stores the message
 * VolleyErrorHelper derives from the error and the application context, then passes the result on.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;

class ResultErrorListener implements Response.ErrorListener {

    final OrderManager orderManager;
    final ResultResponse resultResponse;
    final ResponseListener responseListener;

    ResultErrorListener(OrderManager orderManager, ResultResponse resultResponse,
                        ResponseListener responseListener) {
        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    /**
     * The flag and the message are both set before the callback, so a listener never sees a
     * half-written failure. With no listener the result is only written into the object.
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
