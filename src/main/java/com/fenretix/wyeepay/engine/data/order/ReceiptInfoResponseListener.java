/*
 * Parses a successful receipt-information body into a new ReceiptInfoBean, stores it on the shared
 * ReceiptResultResponse and then notifies the optional ResponseListener. A JSON key is copied only
 * when it is present, so a missing key leaves that bean field at its default. A parse failure is
 * not passed on; the outcome becomes a generic error message instead. The listener is called once
 * per response, whichever path ran.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.ReceiptInfoBean;
import com.fenretix.wyeepay.engine.data.order.bean.ReceiptResultResponse;
import com.fenretix.wyeepay.volley.Response;

import org.json.JSONObject;

class ReceiptInfoResponseListener implements Response.Listener<String> {

    final OrderManager orderManager;
    final ReceiptResultResponse resultResponse;
    final ResponseListener responseListener;

    ReceiptInfoResponseListener(OrderManager orderManager, ReceiptResultResponse resultResponse,
                                ResponseListener responseListener) {
        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Success is set before parsing and cleared again if parsing fails; infoBean then
            // keeps its previous value.
            resultResponse.isSuccee = true;

            // A new bean for each response keeps fields from an earlier receipt out of this one.
            ReceiptInfoBean infoBean = new ReceiptInfoBean();

            // A body that is not a JSON object throws here and goes to the catch before infoBean
            // is replaced.
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.has("voucherNo")) {
                infoBean.voucherNo = jsonObject.getString("voucherNo");
            }
            if (jsonObject.has("merchantId")) {
                infoBean.merchantId = jsonObject.getString("merchantId");
            }
            if (jsonObject.has("merchantName")) {
                infoBean.merchantName = jsonObject.getString("merchantName");
            }
            if (jsonObject.has("terminalNo")) {
                infoBean.terminalNo = jsonObject.getString("terminalNo");
            }
            if (jsonObject.has("cardNo")) {
                infoBean.cardNo = jsonObject.getString("cardNo");
            }
            if (jsonObject.has("tradeType")) {
                infoBean.tradeType = jsonObject.getString("tradeType");
            }
            // The server key orderAmount goes into the bean's amount field and is kept as text, so
            // nothing here formats it as a number.
            if (jsonObject.has("orderAmount")) {
                infoBean.amount = jsonObject.getString("orderAmount");
            }
            if (jsonObject.has("batchNo")) {
                infoBean.batchNo = jsonObject.getString("batchNo");
            }
            if (jsonObject.has("refNo")) {
                infoBean.refNo = jsonObject.getString("refNo");
            }
            if (jsonObject.has("authCode")) {
                infoBean.authCode = jsonObject.getString("authCode");
            }
            if (jsonObject.has("tradeDate")) {
                infoBean.tradeDate = jsonObject.getString("tradeDate");
            }
            if (jsonObject.has("signFileUrl")) {
                infoBean.signFileUrl = jsonObject.getString("signFileUrl");
            }

            // infoBean is set only after every present key has been read, so a failure partway
            // through never publishes a half-filled bean.
            resultResponse.infoBean = infoBean;

        } catch (Exception e) {
            e.printStackTrace();
            resultResponse.isSuccee = false;
            // The text shown to the user comes from the generic_error string resource, not from
            // the exception.
            resultResponse.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
        }

        // Runs after both the success path and the failure path.
        if (responseListener != null) {
            responseListener.onResponse(resultResponse);
        }
    }
}
