/*
 * Supplies only headers for the card-payment-info request. It builds HttpParamsUtil's base header
 * map for version "1.0", passes it through getTokenIdBaseHeaders, and leaves everything else to
 * StringRequest.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import java.util.Map;

class XGDCardPayInfoRequest extends StringRequest {

    final OrderManager orderManager;

    XGDCardPayInfoRequest(OrderManager orderManager, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.orderManager = orderManager;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String,String> headers = HttpParamsUtil.getMallBaseHeaders("1.0");

        headers = HttpParamsUtil.getTokenIdBaseHeaders(headers);

        return headers;
    }
}
