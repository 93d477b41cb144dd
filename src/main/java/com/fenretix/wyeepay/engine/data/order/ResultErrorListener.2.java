package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;

/**
 * Generic failure counterpart for ResultResponse. It sets isSuccee false, takes the message from
 * VolleyErrorHelper and invokes responseListener if one was given.
 */
class ResultErrorListener implements Response.ErrorListener
{
    final OrderManager orderManager;
    final ResultResponse resultResponse;
    final ResponseListener responseListener;

    ResultErrorListener(OrderManager orderManager, ResultResponse resultResponse, ResponseListener responseListener)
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
        if (responseListener != null)
            responseListener.onResponse(resultResponse);
    }
}
