/*
 * Converts a failed express request into a MallExpressResponse flagged as failed, carrying the
 * message VolleyErrorHelper makes from the error and the application context.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.MallExpressResponse;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;

class ExpressErrorListener implements Response.ErrorListener {

    final OrderManager orderManager;
    final MallExpressResponse resultResponse;
    final ResponseListener responseListener;

    ExpressErrorListener(OrderManager orderManager, MallExpressResponse resultResponse,
                         ResponseListener responseListener) {
        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    /**
     * The list of express beans is not touched here, so it keeps whatever it held before. With a
     * null listener the failure is recorded but not delivered.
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
