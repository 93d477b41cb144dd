/*
 * Reports a failed pay-info request from getOrderPayInfo to the caller. It marks the shared
 * OrderCreateResponse as failed, overwrites its message with text built from the Volley error, and
 * hands that same object to the listener if one was given.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.OrderCreateResponse;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;

/**
 * Transport failure for the orders' pay info. payOrderInfosBean is not touched, so callers should
 * check isSuccee before reading it, and message comes from VolleyErrorHelper.
 */
class OrderPayInfoErrorListener implements Response.ErrorListener
{

    final OrderManager orderManager;
    final ResponseListener responseListener;
    /**
     * The same object the paired OrderCreateResponseListener would fill, created fresh for each
     * getOrderPayInfo call.
     */
    final OrderCreateResponse resultResponse;

    OrderPayInfoErrorListener(OrderManager orderManager, OrderCreateResponse resultResponse, ResponseListener responseListener)
    {
        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError)
    {
        // Set before the callback so the listener sees the failure when it reads the object.
        resultResponse.isSuccee = false;
        resultResponse.message = VolleyErrorHelper.getMessage(volleyError, ApplicationController.getInstance());
        // With a null listener the result is still updated, but nobody is told.
        if (responseListener != null)
            responseListener.onResponse(resultResponse);
    }
}
