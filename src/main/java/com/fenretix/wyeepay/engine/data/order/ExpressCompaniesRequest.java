/*
 * A request with no params of its own, which the caller points at its URL and method. It only
 * supplies headers, built by HttpParamsUtil with "1.0" and then passed through
 * getTokenIdBaseHeaders.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import java.util.Map;

class ExpressCompaniesRequest extends StringRequest {

    final OrderManager orderManager;

    ExpressCompaniesRequest(OrderManager orderManager, int method, String url, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.orderManager = orderManager;
    }

    @Override
    public Map<String, String> getHeaders() {
        return HttpParamsUtil.getTokenIdBaseHeaders(HttpParamsUtil.getMallBaseHeaders("1.0"));
    }
}
