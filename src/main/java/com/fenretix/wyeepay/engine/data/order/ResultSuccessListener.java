/*
 * Treats any delivered response as success without reading its body: it sets isSuccee and notifies
 * the listener if one was given.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.volley.Response;

class ResultSuccessListener implements Response.Listener<String> {

    final OrderManager orderManager;
    final ResultResponse resultResponse;
    final ResponseListener responseListener;

    ResultSuccessListener(OrderManager orderManager, ResultResponse resultResponse,
                          ResponseListener responseListener) {
        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    @Override
    public void onResponse(String data) {
        // message is left as it was, so a value from an earlier use of the same object would
        // remain.
        resultResponse.isSuccee = true;
        if (responseListener != null) {
            responseListener.onResponse(resultResponse);
        }
    }

}
