/*
 * Reports a failed TS card pay-result submission by marking the ResultResponse failed with error
 * text and forwarding it to the caller's listener, if there is one.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;

/**
 * Failure path paired with TSCardPayResultResponseListener. It sets isSuccee to false and message
 * to text derived from the Volley error, using the application context.
 */
class TSCardPayResultErrorListener implements Response.ErrorListener {

    private final ResponseListener responseListener;
    /**
     * Only isSuccee and message are written here, and no other field of the result changes.
     */
    private final ResultResponse resultResponse;
    private final OrderManager orderManager;

    TSCardPayResultErrorListener(final OrderManager orderManager, final ResultResponse resultResponse, final ResponseListener responseListener) {

        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        this.resultResponse.isSuccee = false;
        this.resultResponse.message = VolleyErrorHelper.getMessage(volleyError, ApplicationController.getInstance());
        // With no listener the failure is stored but never delivered.
        if (this.responseListener != null) {
            this.responseListener.onResponse(this.resultResponse);
        }
    }
}
