/*
 * Failure half of the LS card pay-info request: when the request fails, it marks the
 * SoleCardPayInfoResponse as failed, fills its message from the error and hands it to the caller's
 * listener.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.SoleCardPayInfoResponse;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;

class LSCardPayInfoErrorListener implements Response.ErrorListener {

    private final ResponseListener responseListener;
    /**
     * Result object this listener writes and then passes on; only isSuccee and message change
     * here, so bean keeps whatever value it had.
     */
    private final SoleCardPayInfoResponse resultResponse;
    private final OrderManager orderManager;

    LSCardPayInfoErrorListener(final OrderManager orderManager, final SoleCardPayInfoResponse resultResponse, final ResponseListener responseListener) {

        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        this.resultResponse.isSuccee = false;
        this.resultResponse.message = VolleyErrorHelper.getMessage(volleyError, ApplicationController.getInstance());
        // With a null listener the failure is only recorded on resultResponse and nobody is
        // notified.
        if (this.responseListener != null) {
            this.responseListener.onResponse(this.resultResponse);
        }
    }
}
