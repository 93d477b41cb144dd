/*
 * Handles the failure of the request that posts a tracking number and express company, turning the
 * error into a failed ResultResponse for the caller's listener.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;

/**
 * Error side for SendGoodsByExpressResponseListener: sets the failed state and a message from
 * VolleyErrorHelper before notifying.
 */
class SendGoodsByExpressErrorListener implements Response.ErrorListener {

    final OrderManager orderManager;
    final ResultResponse resultResponse;
    final ResponseListener responseListener;

    SendGoodsByExpressErrorListener(OrderManager orderManager, ResultResponse resultResponse,
                                    ResponseListener responseListener) {
        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    /**
     * VolleyErrorHelper builds its text from the error and the context returned by
     * ApplicationController.getInstance(). If the listener is null, the failure is kept in
     * resultResponse and the caller is not notified.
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
