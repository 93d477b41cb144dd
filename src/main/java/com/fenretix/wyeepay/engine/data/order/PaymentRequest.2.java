package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a payment with data and mac passed through unchanged. There is no null-to-"" substitution
 * here, so null values go into the map as they are.
 */
class PaymentRequest extends StringRequest {

    final OrderManager orderManager;

    final String orderId;

    final String implementSerialNumber;

    final String data;

    final double amount;

    final String mac;

    PaymentRequest(OrderManager orderManager, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                   String orderId, String implementSerialNumber, String data, double amount, String mac) {
        super(method, url, listener, errorListener);
        this.orderManager = orderManager;
        this.orderId = orderId;
        this.implementSerialNumber = implementSerialNumber;
        this.data = data;
        this.amount = amount;
        this.mac = mac;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = HttpParamsUtil.getMallBaseHeaders("1.0");

        headers = HttpParamsUtil.getTokenIdBaseHeaders(headers);

        return headers;
    }

    @Override
    protected Map<String, Object> getParams() {

        Map<String, Object> params = new HashMap<String, Object>();

        params.put("orderId", orderId);
        params.put("implementSerialNumber", implementSerialNumber);
        params.put("data", data);
        // amount is put as a boxed Double, unlike the other entries, which are strings.
        params.put("amount", amount);
        params.put("mac", mac);

        return params;
    }
}
