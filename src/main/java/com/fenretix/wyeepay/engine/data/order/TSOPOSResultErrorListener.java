/*
 * Turns a failed transaction-status request into a TSOPOSResultResponse. onErrorResponse clears
 * isSuccee, sets a readable message built from the Volley error and the application context, and
 * passes the object to the optional ResponseListener.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.TSOPOSResultResponse;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;

class TSOPOSResultErrorListener implements Response.ErrorListener {

    final OrderManager orderManager;
    final TSOPOSResultResponse resultResponse;
    final ResponseListener responseListener;

    TSOPOSResultErrorListener(OrderManager orderManager, TSOPOSResultResponse resultResponse,
                              ResponseListener responseListener) {
        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // tranStatus is not touched here, so it keeps any value from an earlier response on this
        // object.
        resultResponse.isSuccee = false;
        resultResponse.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());
        if (responseListener != null) {
            responseListener.onResponse(resultResponse);
        }
    }
}
