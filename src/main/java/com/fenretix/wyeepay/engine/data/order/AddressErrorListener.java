/*
 * Turns a failed address request into a MallAddressResponse marked unsuccessful, with a message
 * from VolleyErrorHelper, and passes it to the caller's listener.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.MallAddressResponse;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;

class AddressErrorListener implements Response.ErrorListener {

    final OrderManager orderManager;
    final MallAddressResponse resultResponse;
    final ResponseListener responseListener;

    AddressErrorListener(OrderManager orderManager, MallAddressResponse resultResponse,
                         ResponseListener responseListener) {
        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    /**
     * The failure flag and the message are both set before the callback, so the listener sees a
     * complete failure. With a null listener the result is written into resultResponse and nobody
     * is told.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        resultResponse.isSuccee = false;
        resultResponse.message = VolleyErrorHelper.getMessage(error,
                ApplicationController.getInstance());
        if (responseListener != null) {
            responseListener.onResponse(resultResponse);
        }
    }
}
