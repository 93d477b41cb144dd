/*
 * Parses card-payment details for an order from a JSON response into a new TSCardPayInfoBean,
 * stores it on the shared SoleCardPayInfoResponse and then notifies the optional ResponseListener.
 * A key is copied only when it is present. A parse error or a value of the wrong type makes the
 * result a failure with the generic error message. The listener is called after either outcome.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.SoleCardPayInfoResponse;
import com.fenretix.wyeepay.engine.data.order.bean.TSCardPayInfoBean;
import com.fenretix.wyeepay.volley.Response;

import org.json.JSONObject;

class SoleCardPayInfoResponseListener implements Response.Listener<String> {

    final OrderManager orderManager;
    final SoleCardPayInfoResponse resultResponse;
    final ResponseListener responseListener;

    SoleCardPayInfoResponseListener(OrderManager orderManager, SoleCardPayInfoResponse resultResponse,
                                    ResponseListener responseListener) {
        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Set first, so the result reads as successful unless the catch below clears it.
            resultResponse.isSuccee = true;

            TSCardPayInfoBean bean = new TSCardPayInfoBean();

            JSONObject jsonObject = new JSONObject(response);

            // new never yields null, so this check always passes. A malformed body is handled only
            // by the catch, which clears isSuccee.
            if (jsonObject != null) {
                if (jsonObject.has("orderId")) {
                    bean.orderId = jsonObject.getString("orderId");
                }
                if (jsonObject.has("requestId")) {
                    bean.requestId = jsonObject.getString("requestId");
                }
                if (jsonObject.has("expenseType")) {
                    bean.expenseType = jsonObject.getString("expenseType");
                }
                if (jsonObject.has("paymentId")) {
                    bean.paymentId = jsonObject.getString("paymentId");
                }
                if (jsonObject.has("merchantId")) {
                    // The JSON key merchantId fills the bean's merchantNo, which
                    // TSCardPayReceiptRequest later sends back under merchantId.
                    bean.merchantNo = jsonObject.getString("merchantId");
                }
                if (jsonObject.has("userName")) {
                    bean.userName = jsonObject.getString("userName");
                }
                if (jsonObject.has("amount")) {
                    // amount is read as a double. A value that cannot be converted throws, the
                    // whole parse counts as failed, and resultResponse.bean keeps its earlier
                    // value.
                    bean.amount = jsonObject.getDouble("amount");
                }

                // equipNo is not read from this response, so that field has to be filled elsewhere
                // before the sign and receipt requests send it.
                resultResponse.bean = bean;

            }
        } catch (Exception e) {
            resultResponse.isSuccee = false;
            resultResponse.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
            e.printStackTrace();
        }

        if (responseListener != null) {
            responseListener.onResponse(resultResponse);
        }
    }
}
