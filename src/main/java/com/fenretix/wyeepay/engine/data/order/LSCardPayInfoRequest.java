/*
 * String request for LS card pay info that overrides only its headers and adds no parameters; its
 * reply goes to the listener and error listener given at construction.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import java.util.Map;

class LSCardPayInfoRequest extends StringRequest {

    private final OrderManager orderManager;

    LSCardPayInfoRequest(final OrderManager orderManager, final int method, final String url, final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.orderManager = orderManager;
    }

    @Override
    public Map<String, String> getHeaders() {
        return HttpParamsUtil.getTokenIdBaseHeaders(HttpParamsUtil.getMallBaseHeaders("1.0"));
    }
}
