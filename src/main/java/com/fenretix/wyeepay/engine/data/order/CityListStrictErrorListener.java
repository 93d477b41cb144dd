/*
 * Handles a failed strict city-list request the same way the plain error listener does. The
 * CitysResponse passed in at construction is flagged unsuccessful, given a message that
 * VolleyErrorHelper builds from the error and the application instance, and then passed on.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.CitysResponse;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;

class CityListStrictErrorListener implements Response.ErrorListener
{
    final OrderManager orderManager;
    final ResponseListener responseListener;
    final CitysResponse resultResponse;

    CityListStrictErrorListener(OrderManager orderManager, CitysResponse resultResponse, ResponseListener responseListener)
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
        // With no listener, the failure is recorded only in resultResponse, which its creator
        // still holds.
        if (responseListener != null)
            responseListener.onResponse(resultResponse);
    }
}
