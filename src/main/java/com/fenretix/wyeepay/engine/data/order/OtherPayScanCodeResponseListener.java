/*
 * Reads the "tdcode" string from the scan code reply into message and then notifies the caller. A
 * parse failure or a missing key turns the result into a failure carrying the generic error text.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.CitysResponse;
import com.fenretix.wyeepay.volley.Response;

import org.json.JSONObject;

/**
 * Success path for the other-pay scan code request. The reply's "tdcode" string is stored in
 * message, not in a bean.
 */
class OtherPayScanCodeResponseListener implements Response.Listener<String> {

    private final ResponseListener responseListener;
    private final CitysResponse resultResponse;
    private final OrderManager orderManager;

    OtherPayScanCodeResponseListener(final OrderManager orderManager, final CitysResponse resultResponse, final ResponseListener responseListener) {

        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.responseListener = responseListener;
    }

    @Override
    public void onResponse(final String response) {
        try {
            this.resultResponse.isSuccee = true;
            final JSONObject jsonObject = new JSONObject(response);
            // getString throws when "tdcode" is absent, so {"tdcode":"X9"} gives message "X9"
            // while {} takes the catch branch.
            this.resultResponse.message = jsonObject.getString("tdcode");
        }
        catch (Exception e) {
            e.printStackTrace();
            this.resultResponse.isSuccee = false;
            this.resultResponse.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
        }
        // Reached after either branch, so the caller gets one callback per reply.
        if (this.responseListener != null) {
            this.responseListener.onResponse(this.resultResponse);
        }
    }
}
