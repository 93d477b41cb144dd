package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.XGDPayResultResponse;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;

/**
 * Error listener that writes the failure into a response object supplied by the caller and then
 * hands that same object on.
 */
class XGDPayResultErrorListener implements Response.ErrorListener
{
    final OrderManager this$0;
    final ResponseListener val$responseListener;
    final XGDPayResultResponse val$resultResponse;

    /**
     * Writes error, isSuccee = false and message into the shared resultResponse. Other fields such
     * as orderId and status keep their earlier values.
     */
    public void onErrorResponse(VolleyError volleyerror)
    {
        val$resultResponse.error = volleyerror;
        val$resultResponse.isSuccee = false;
        val$resultResponse.message = VolleyErrorHelper.getMessage(volleyerror, ApplicationController.getInstance());
        // With a null listener the failure is still recorded on the object, but no one is
        // notified.
        if (val$responseListener != null)
        {
            val$responseListener.onResponse(val$resultResponse);
        }
    }

    XGDPayResultErrorListener(OrderManager ordermanager, XGDPayResultResponse xgdpayresultresponse, ResponseListener responselistener)
    {
        this$0 = ordermanager;
        val$resultResponse = xgdpayresultresponse;
        val$responseListener = responselistener;
    }
}
