/*
 * Reports success for its request as soon as any response arrives, ignoring the body, and forwards
 * the ResultResponse to the listener when one was supplied.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.volley.Response;

class SendGoodsResponseListener implements Response.Listener<String> {

    final OrderManager orderManager;
    final ResultResponse resultResponse;
    final ResponseListener responseListener;

    SendGoodsResponseListener(OrderManager orderManager, ResultResponse resultResponse,
                              ResponseListener responseListener) {
        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    @Override
    public void onResponse(String data) {
        // Only the flag changes here, so a message left from earlier use of the object stays with
        // the result.
        resultResponse.isSuccee = true;
        if (responseListener != null) {
            responseListener.onResponse(resultResponse);
        }
    }

}
