/*
 * Turns the JSON reply of the LS card pay-info request into an LSCardPayInfoBean on the
 * SoleCardPayInfoResponse, then calls the caller's listener. A known key is copied only when it is
 * present, so a missing key leaves the matching bean field at its default. Any parse failure flips
 * the result to failed with the generic error text, and the listener is still called.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.LSCardPayInfoBean;
import com.fenretix.wyeepay.engine.data.order.bean.SoleCardPayInfoResponse;
import com.fenretix.wyeepay.volley.Response;

import org.json.JSONObject;

/**
 * Listener for the pay-info reply that fills an LSCardPayInfoBean. LSCardPayInfoErrorListener
 * handles the failure path of the same request and reports through the same result object.
 */
class LSCardPayInfoResponseListener implements Response.Listener<String> {

    private final ResponseListener responseListener;
    private final SoleCardPayInfoResponse resultResponse;
    private final OrderManager orderManager;

    LSCardPayInfoResponseListener(final OrderManager orderManager, final SoleCardPayInfoResponse resultResponse, final ResponseListener responseListener) {
        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;

    }

    @Override
    public void onResponse(final String response) {
        try {
            // isSuccee is set before parsing and reset in the catch, so it ends true only if the
            // whole block finished without throwing.
            this.resultResponse.isSuccee = true;
            final LSCardPayInfoBean payInfo = new LSCardPayInfoBean();
            // A reply that is not a JSON object throws here and goes straight to the catch, before
            // any bean field is read.
            final JSONObject jsonObject = new JSONObject(response);
            if (jsonObject != null) {
                if (jsonObject.has("orderId")) {
                    payInfo.orderId = jsonObject.getString("orderId");
                }
                if (jsonObject.has("requestId")) {
                    payInfo.requestId = jsonObject.getString("requestId");
                }
                if (jsonObject.has("agentId")) {
                    payInfo.agentId = jsonObject.getString("agentId");
                }
                if (jsonObject.has("paymentId")) {
                    payInfo.paymentId = jsonObject.getString("paymentId");
                }
                if (jsonObject.has("matchId")) {
                    payInfo.matchId = jsonObject.getString("matchId");
                }
                if (jsonObject.has("userName")) {
                    payInfo.userName = jsonObject.getString("userName");
                }
                if (jsonObject.has("password")) {
                    payInfo.password = jsonObject.getString("password");
                }
                if (jsonObject.has("callbackUrl")) {
                    payInfo.callbackUrl = jsonObject.getString("callbackUrl");
                }
                if (jsonObject.has("amount")) {
                    // A value that cannot be read as a number throws and fails the whole parse;
                    // for {"orderId":"A1","amount":12.5} the bean gets orderId "A1" and amount
                    // 12.5, and its other fields keep their defaults.
                    payInfo.amount = jsonObject.getDouble("amount");
                }
                // The bean is attached only after every present key was read, so a failure partway
                // leaves resultResponse.bean as it was before this call.
                this.resultResponse.bean = payInfo;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            this.resultResponse.isSuccee = false;
            this.resultResponse.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
        }
        // Runs after both the success and the failure branch, so the caller gets one callback per
        // reply.
        if (this.responseListener != null) {
            this.responseListener.onResponse(this.resultResponse);
        }
    }
}
