/*
 * Reads the transaction status from a JSON response into the shared TSOPOSResultResponse and then
 * notifies the optional ResponseListener. Only tranStatus is taken from the body. A malformed body
 * or a missing key turns the result into a failure.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.TSOPOSResultResponse;
import com.fenretix.wyeepay.volley.Response;

import org.json.JSONObject;

class TSOPOSResultResponseListener implements Response.Listener<String> {

    final OrderManager orderManager;
    final TSOPOSResultResponse resultResponse;
    final ResponseListener responseListener;

    TSOPOSResultResponseListener(OrderManager orderManager, TSOPOSResultResponse resultResponse,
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

            // getString throws when tranStatus is absent. The exception is caught, isSuccee is
            // set to false, and tranStatus keeps its previous value.
            resultResponse.tranStatus = object.getString("tranStatus");

        } catch (Exception e) {
            e.printStackTrace();
            // No message is set on this failure path, unlike the other response listeners, so
            // message keeps whatever it held before.
            resultResponse.isSuccee = false;
        }

        if (responseListener != null) {
            responseListener.onResponse(resultResponse);
        }
    }
}
