/*
 * Success path for an order pay-message request that never reads the reply body: any reply
 * delivered here marks the ResultResponse as succeeded and passes it to the caller's listener. The
 * catch branch would set isSuccee to false with the order_manager_pay_create_fail text rather than
 * the generic error.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.volley.Response;

class OrderPayMessageResponseListener implements Response.Listener<String> {

    private final ResponseListener responseListener;
    private final ResultResponse resultResponse;
    private final OrderManager orderManager;

    OrderPayMessageResponseListener(final OrderManager orderManager, final ResultResponse resultResponse, final ResponseListener responseListener) {

        this.orderManager = orderManager;

        this.resultResponse = resultResponse;
        this.responseListener = responseListener;

    }

    @Override
    public void onResponse(final String response) {
        try {
            this.resultResponse.isSuccee = true;
        }
        catch (Exception e) {
            e.printStackTrace();
            this.resultResponse.isSuccee = false;
            this.resultResponse.message = ApplicationController.getInstance().getResources().getString(R.string.order_manager_pay_create_fail);
        }
        // With a null listener the result is updated but not reported.
        if (this.responseListener != null) {
            this.responseListener.onResponse(this.resultResponse);
        }
    }
}
