/*
 * Success path for the TS card pay-result submission: it ignores the reply body, marks the result
 * succeeded and forwards it to the caller's listener when one is set.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.volley.Response;

class TSCardPayResultResponseListener implements Response.Listener<String> {

    private final ResponseListener responseListener;
    private final ResultResponse resultResponse;
    private final OrderManager orderManager;

    TSCardPayResultResponseListener(final OrderManager orderManager, final ResultResponse resultResponse, final ResponseListener responseListener) {

        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    @Override
    public void onResponse(final String response) {
        // message is not touched, so any earlier value stays on the result.
        this.resultResponse.isSuccee = true;
        if (this.responseListener != null) {
            this.responseListener.onResponse(this.resultResponse);
        }
    }
}
