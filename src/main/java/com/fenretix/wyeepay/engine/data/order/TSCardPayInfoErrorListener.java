/*
 * Failure half of the TS card pay-info request. It writes only isSuccee and message on the
 * SoleCardPayInfoResponse, so bean keeps whatever it held, and then calls the caller's listener if
 * there is one.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.SoleCardPayInfoResponse;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;

/**
 * Failure path paired with TSCardPayInfoResponseListener. It marks the shared result failed and
 * sets message from the Volley error, using the application context.
 */
class TSCardPayInfoErrorListener implements Response.ErrorListener {

    private final ResponseListener responseListener;
    /**
     * This is the same result type the LS pay-info listeners use, so a caller can handle both card
     * kinds through one result shape.
     */
    private final SoleCardPayInfoResponse resultResponse;
    private final OrderManager orderManager;

    TSCardPayInfoErrorListener(final OrderManager orderManager, final SoleCardPayInfoResponse resultResponse, final ResponseListener responseListener) {

        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        this.resultResponse.isSuccee = false;
        this.resultResponse.message = VolleyErrorHelper.getMessage(volleyError, ApplicationController.getInstance());
        // Without a listener the failure is only recorded.
        if (this.responseListener != null) {
            this.responseListener.onResponse(this.resultResponse);
        }
    }
}
