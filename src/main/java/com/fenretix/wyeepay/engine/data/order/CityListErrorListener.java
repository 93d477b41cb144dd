/*
 * Turns a failed city-list request into a result for the caller. It marks the shared CitysResponse
 * as failed, fills its message from VolleyErrorHelper using the application instance, and hands
 * that same object to the ResponseListener if one was given.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.CitysResponse;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;

class CityListErrorListener implements Response.ErrorListener
{
    final OrderManager orderManager;
    final ResponseListener responseListener;
    final CitysResponse resultResponse;

    CityListErrorListener(OrderManager orderManager, CitysResponse resultResponse, ResponseListener responseListener)
    {
        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        resultResponse.isSuccee = false;
        resultResponse.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());
        // A null listener is allowed: the result object is still updated, but no callback is made.
        if (responseListener != null)
            responseListener.onResponse(resultResponse);
    }
}
