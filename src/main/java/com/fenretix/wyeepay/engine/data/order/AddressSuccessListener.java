/*
 * Parses the body of an address request into a MallAddressBean tagged with the order id, stores it
 * on the MallAddressResponse and hands that response to the listener. Success is set first and
 * undone if parsing throws, so the listener is called once either way.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.MallAddressBean;
import com.fenretix.wyeepay.engine.data.order.bean.MallAddressResponse;
import com.fenretix.wyeepay.volley.Response;

import org.json.JSONObject;

class AddressSuccessListener implements Response.Listener<String> {

    final OrderManager orderManager;
    final MallAddressResponse resultResponse;
    /**
     * Copied into every bean built here; the parsed body never supplies it.
     */
    final String orderId;
    final ResponseListener responseListener;

    AddressSuccessListener(OrderManager orderManager, MallAddressResponse resultResponse,
                           String orderId, ResponseListener responseListener) {
        this.orderManager = orderManager;
        this.resultResponse = resultResponse;
        this.orderId = orderId;
        this.responseListener = responseListener;
    }

    @Override
    public void onResponse(String data) {
        try {
            resultResponse.isSuccee = true;
            MallAddressBean addressBean = new MallAddressBean();
            addressBean.orderId = orderId;
            // A null or empty body is not an error: the response stays successful and holds a bean
            // with only orderId set.
            if (data != null && !"".equals(data)) {
                JSONObject result = new JSONObject(data);
                // Each key is copied only when present, so a body like {"city":"X"} yields a bean
                // whose city is X and whose other fields keep their defaults.
                if (result.has("city")) {
                    addressBean.city = result.getString("city");
                }
                if (result.has("createDateTime")) {
                    addressBean.createDateTime = result.getString("createDateTime");
                }
                if (result.has("detail")) {
                    addressBean.detail = result.getString("detail");
                }
                if (result.has("province")) {
                    addressBean.province = result.getString("province");
                }
                if (result.has("receiverName")) {
                    addressBean.receiverName = result.getString("receiverName");
                }
                if (result.has("receiverTel")) {
                    addressBean.receiverTel = result.getString("receiverTel");
                }
                if (result.has("postcode")) {
                    addressBean.postcode = result.getString("postcode");
                }
                if (result.has("region")) {
                    addressBean.region = result.getString("region");
                }
            }
            // Reached only when parsing finished, so after an exception this call does not replace
            // mallAddressBean.
            resultResponse.mallAddressBean = addressBean;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a body that is not a JSON object, turns the result into a
            // failure that carries the generic error string.
            resultResponse.isSuccee = false;
            resultResponse.message = ApplicationController.getInstance().getResources()
                    .getString(R.string.generic_error);
        }
        if (responseListener != null) {
            responseListener.onResponse(resultResponse);
        }
    }

}
