/*
 * On a network failure, this listener fills a caller-supplied XGDPayResultResponse with the error,
 * a false success flag and a readable message. It then passes that same object to the caller's
 * ResponseListener. The object is shared with whoever built the listener, so its fields change in
 * place and are not copied.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.XGDPayResultResponse;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;

class XGDPayResultErrorListener implements Response.ErrorListener
{
    final OrderManager orderManager;
    final ResponseListener responseListener;
    final XGDPayResultResponse resultResponse;

    public void onErrorResponse(VolleyError volleyError)
    {
        resultResponse.error = volleyError;
        resultResponse.isSuccee = false;
        // VolleyErrorHelper turns the error into text, using the ApplicationController instance as
        // its context.
        resultResponse.message = VolleyErrorHelper.getMessage(volleyError, ApplicationController.getInstance());
        // With no listener, the response object is still updated but no one is notified.
        if (responseListener != null)
        {
            responseListener.onResponse(resultResponse);
        }
    }

    XGDPayResultErrorListener(OrderManager orderManager, XGDPayResultResponse resultResponse, ResponseListener responseListener)
    {
        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }
}
