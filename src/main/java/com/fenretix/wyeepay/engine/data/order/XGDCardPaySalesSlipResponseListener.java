/*
 * Success callback for a Volley string request. It marks the ResultResponse that the caller passed
 * in at construction and returns that same object to the caller's listener. Both the success and
 * the error path can then report through one shared result instance.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.volley.Response;

/**
 * Any delivered response sets isSuccee true, and the response text is never read.
 */
class XGDCardPaySalesSlipResponseListener implements Response.Listener<String> {

    final OrderManager orderManager;
    final ResultResponse resultResponse;
    final ResponseListener responseListener;

    XGDCardPaySalesSlipResponseListener(OrderManager orderManager, ResultResponse resultResponse,
                                        ResponseListener responseListener) {
        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    @Override
    public void onResponse(String response) {
        resultResponse.isSuccee = true;

        // With no listener, success is recorded on the shared object only, and no one is notified.
        if (responseListener != null) {
            responseListener.onResponse(resultResponse);
        }
    }
}
