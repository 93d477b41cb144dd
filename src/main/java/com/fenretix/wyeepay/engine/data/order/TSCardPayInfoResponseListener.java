/*
 * Parses the TS pay-info JSON reply field by field into a TSCardPayInfoBean, copying each key only
 * when present, and attaches the bean to the result. isSuccee starts true and is reset in the
 * catch, so a single malformed value fails the whole reply with the generic error text. The
 * caller's listener is notified in every case.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.SoleCardPayInfoResponse;
import com.fenretix.wyeepay.engine.data.order.bean.TSCardPayInfoBean;
import com.fenretix.wyeepay.volley.Response;

import org.json.JSONObject;

/**
 * Success path for the TS pay-info request. It fills a TSCardPayInfoBean but stores it in the same
 * SoleCardPayInfoResponse type as LSCardPayInfoResponseListener; failures go to
 * TSCardPayInfoErrorListener.
 */
class TSCardPayInfoResponseListener implements Response.Listener<String> {

    private final ResponseListener responseListener;
    private final SoleCardPayInfoResponse resultResponse;
    private final OrderManager orderManager;

    TSCardPayInfoResponseListener(final OrderManager orderManager, final SoleCardPayInfoResponse resultResponse, final ResponseListener responseListener) {

        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    @Override
    public void onResponse(final String response) {
        try {
            this.resultResponse.isSuccee = true;
            final TSCardPayInfoBean payInfo = new TSCardPayInfoBean();
            // A reply that is not a JSON object throws here, before any field is read.
            final JSONObject jsonObject = new JSONObject(response);
            if (jsonObject != null) {
                if (jsonObject.has("orderId")) {
                    payInfo.orderId = jsonObject.getString("orderId");
                }
                if (jsonObject.has("requestId")) {
                    payInfo.requestId = jsonObject.getString("requestId");
                }
                if (jsonObject.has("expenseType")) {
                    payInfo.expenseType = jsonObject.getString("expenseType");
                }
                if (jsonObject.has("paymentId")) {
                    payInfo.paymentId = jsonObject.getString("paymentId");
                }
                // The key here is lower-case "username", unlike the "userName" read in
                // LSCardPayInfoResponseListener; the bean field is still userName.
                if (jsonObject.has("username")) {
                    payInfo.userName = jsonObject.getString("username");
                }
                if (jsonObject.has("password")) {
                    payInfo.password = jsonObject.getString("password");
                }
                if (jsonObject.has("amount")) {
                    // A value that cannot be read as a number throws; for
                    // {"orderId":"T7","amount":8.0} the bean gets orderId "T7" and amount 8.0, and
                    // its other fields stay at their defaults.
                    payInfo.amount = jsonObject.getDouble("amount");
                }
                // Assigned last, so a throw on any earlier field leaves resultResponse.bean
                // unchanged from before this call.
                this.resultResponse.bean = payInfo;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            this.resultResponse.isSuccee = false;
            this.resultResponse.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
        }
        // Runs after both branches, so the caller gets one callback whenever a listener exists.
        if (this.responseListener != null) {
            this.responseListener.onResponse(this.resultResponse);
        }
    }
}
