/*
 * Treats any successful reply to an order-status update as success. The body is not read: the
 * shared CitysResponse is only flagged as succeeded, and the caller's ResponseListener, if set,
 * receives that object.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.CitysResponse;
import com.fenretix.wyeepay.volley.Response;

class OrderStatusResponseListener implements Response.Listener<String>
{
    final OrderManager orderManager;
    final CitysResponse resultResponse;
    final ResponseListener responseListener;

    OrderStatusResponseListener(OrderManager orderManager, CitysResponse resultResponse, ResponseListener responseListener)
    {
        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    @Override
    public void onResponse(String response)
    {
        // message is not touched, so it keeps any value it held earlier.
        resultResponse.isSuccee = true;
        if (responseListener != null)
            responseListener.onResponse(resultResponse);
    }
}
