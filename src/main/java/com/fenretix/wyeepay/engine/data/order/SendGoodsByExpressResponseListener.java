/*
 * Counts any response delivered to it as success: the body is not read, isSuccee is set, and the
 * listener, if not null, is called with the result.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.volley.Response;

class SendGoodsByExpressResponseListener implements Response.Listener<String> {

    final OrderManager orderManager;
    final ResultResponse resultResponse;
    final ResponseListener responseListener;

    SendGoodsByExpressResponseListener(OrderManager orderManager, ResultResponse resultResponse,
                                       ResponseListener responseListener) {
        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    @Override
    public void onResponse(String data) {
        // message is not reset here, so any value the object already held is passed along with the
        // success flag.
        resultResponse.isSuccee = true;
        if (responseListener != null) {
            responseListener.onResponse(resultResponse);
        }
    }
}
