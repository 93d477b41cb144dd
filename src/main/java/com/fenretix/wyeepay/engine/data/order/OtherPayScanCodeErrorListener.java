/*
 * Failure half of the other-pay scan code request: it reports a request error through the
 * CitysResponse that the success listener would otherwise fill with the code.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.CitysResponse;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;

/**
 * Failure path paired with OtherPayScanCodeResponseListener. It marks the CitysResponse failed and
 * replaces message, which otherwise carries "tdcode", with text derived from the Volley error.
 */
class OtherPayScanCodeErrorListener implements Response.ErrorListener {

    private final ResponseListener responseListener;
    /**
     * Typed as CitysResponse, although only isSuccee and message are written here.
     */
    private final CitysResponse resultResponse;
    private final OrderManager orderManager;

    OtherPayScanCodeErrorListener(final OrderManager orderManager, final CitysResponse resultResponse, final ResponseListener responseListener) {

        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        this.resultResponse.isSuccee = false;
        // On this path message holds error text, so a caller must check isSuccee before treating
        // message as a code.
        this.resultResponse.message = VolleyErrorHelper.getMessage(volleyError, ApplicationController.getInstance());
        // Without a listener the error is recorded only on resultResponse.
        if (this.responseListener != null) {
            this.responseListener.onResponse(this.resultResponse);
        }
    }
}
