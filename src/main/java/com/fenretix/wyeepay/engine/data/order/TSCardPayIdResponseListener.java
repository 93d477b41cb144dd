/*
 * Success path for the TS card pay-id request: the reply body is ignored, so any delivered reply
 * counts as success and is passed to the caller's listener.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.volley.Response;

class TSCardPayIdResponseListener implements Response.Listener<String> {

    private final ResponseListener responseListener;
    private final ResultResponse resultResponse;
    private final OrderManager orderManager;

    TSCardPayIdResponseListener(final OrderManager orderManager, final ResultResponse resultResponse, final ResponseListener responseListener) {

        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    @Override
    public void onResponse(final String response) {
        // Nothing is parsed, so message keeps whatever value it had.
        this.resultResponse.isSuccee = true;
        if (this.responseListener != null) {
            this.responseListener.onResponse(this.resultResponse);
        }
    }
}
