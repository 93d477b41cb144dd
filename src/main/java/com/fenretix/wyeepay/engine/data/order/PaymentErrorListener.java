/*
 * Reports a failed payment request to the caller. The shared CitysResponse is marked unsuccessful,
 * its message is taken from VolleyErrorHelper for this error and the application instance, and the
 * same object goes to the ResponseListener.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.CitysResponse;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;

class PaymentErrorListener implements Response.ErrorListener
{
    final OrderManager orderManager;
    final CitysResponse resultResponse;
    final ResponseListener responseListener;

    PaymentErrorListener(OrderManager orderManager, CitysResponse resultResponse, ResponseListener responseListener)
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
        // A null listener is tolerated; the failure then exists only on resultResponse, which its
        // creator still holds.
        if (responseListener != null)
            responseListener.onResponse(resultResponse);
    }
}
