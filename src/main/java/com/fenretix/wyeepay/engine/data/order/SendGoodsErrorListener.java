/*
 * Converts an error from its request into a failed ResultResponse whose message VolleyErrorHelper
 * builds, then notifies the caller.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;

/**
 * Paired with SendGoodsResponseListener; it writes the failed state and message into the same
 * result object.
 */
class SendGoodsErrorListener implements Response.ErrorListener {

    final OrderManager orderManager;
    final ResultResponse resultResponse;
    final ResponseListener responseListener;

    SendGoodsErrorListener(OrderManager orderManager, ResultResponse resultResponse,
                           ResponseListener responseListener) {
        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    /**
     * Unlike SendGoodsResponseListener, which leaves message alone, this path always overwrites
     * it. With a null listener nothing is notified and the result is only written.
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
