/*
 * Records a failed provinces request on a CitysResponse, so the caller reads failure from the same
 * result type the success path fills, whatever the outcome.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.CitysResponse;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;

/**
 * Failure counterpart of ProvincesResponseListener. It sets isSuccee false, fills message from
 * VolleyErrorHelper and notifies the caller, so both outcomes arrive through
 * responseListener.onResponse.
 */
class ProvincesErrorListener implements Response.ErrorListener
{
    final OrderManager orderManager;
    /**
     * Only isSuccee and message are written here; cityBeans and any other field keep their earlier
     * values, so callers should check isSuccee before reading them.
     */
    final CitysResponse resultResponse;
    final ResponseListener responseListener;

    ProvincesErrorListener(OrderManager orderManager, CitysResponse resultResponse, ResponseListener responseListener)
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
        // With a null listener, the failure is only recorded on resultResponse and nothing else is
        // told.
        if (responseListener != null)
            responseListener.onResponse(resultResponse);
    }
}
