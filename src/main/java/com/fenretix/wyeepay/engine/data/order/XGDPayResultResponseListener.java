/*
 * Parses an order id and a status from a payment-result response into the shared
 * XGDPayResultResponse and then notifies the optional ResponseListener. Fields are written
 * straight onto the result object rather than into a new bean. A body that is not valid JSON marks
 * the result as failed with the generic error message.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.XGDPayResultResponse;
import com.fenretix.wyeepay.volley.Response;

import org.json.JSONObject;

class XGDPayResultResponseListener implements Response.Listener<String> {

    final OrderManager orderManager;
    final XGDPayResultResponse resultResponse;
    final ResponseListener responseListener;

    XGDPayResultResponseListener(OrderManager orderManager, XGDPayResultResponse resultResponse,
                                 ResponseListener responseListener) {
        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    @Override
    public void onResponse(String response) {
        try {
            resultResponse.isSuccee = true;
            JSONObject object = new JSONObject(response);

            // new never returns null, so this block always runs once parsing succeeds.
            if (object != null) {
                if (object.has("orderId")) {
                    // The values go straight onto the shared result, so a key missing from this
                    // body keeps whatever the result object already held.
                    resultResponse.orderId = object.getString("orderId");
                }
                if (object.has("status")) {
                    resultResponse.status = object.getString("status");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            resultResponse.isSuccee = false;
            // The message comes from the generic_error resource, whatever exception was thrown.
            resultResponse.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
        }

        if (responseListener != null) {
            responseListener.onResponse(resultResponse);
        }
    }
}
