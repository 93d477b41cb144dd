/*
 * Marks a payment as succeeded as soon as any reply arrives, without reading the body, and passes
 * the shared CitysResponse to the ResponseListener when one was supplied.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.CitysResponse;
import com.fenretix.wyeepay.volley.Response;

class PaymentSuccessListener implements Response.Listener<String>
{
    final OrderManager orderManager;
    final CitysResponse resultResponse;
    final ResponseListener responseListener;

    PaymentSuccessListener(OrderManager orderManager, CitysResponse resultResponse, ResponseListener responseListener)
    {
        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    @Override
    public void onResponse(String response)
    {
        // The message field is left untouched, so it keeps whatever it held before.
        resultResponse.isSuccee = true;
        if (responseListener != null)
            responseListener.onResponse(resultResponse);
    }
}
