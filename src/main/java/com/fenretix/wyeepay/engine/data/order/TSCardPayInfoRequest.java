/*
 * Request for TS card pay info that adds no parameters and overrides only its headers, using the
 * mall "1.0" base headers passed through the token step.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import java.util.Map;

class TSCardPayInfoRequest extends StringRequest {

    private final OrderManager orderManager;

    TSCardPayInfoRequest(final OrderManager orderManager, final int method, final String url, final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);

        this.orderManager = orderManager;
    }

    @Override
    public Map<String, String> getHeaders() {
        return HttpParamsUtil.getTokenIdBaseHeaders(HttpParamsUtil.getMallBaseHeaders("1.0"));
    }
}
