/*
 * A request that carries no params of its own. The method, URL and callbacks come from the caller,
 * and it only adds headers: getMallBaseHeaders with "1.0", passed through getTokenIdBaseHeaders.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import java.util.Map;

class HeaderRequest extends StringRequest {

    final OrderManager orderManager;

    HeaderRequest(OrderManager orderManager, int method, String url, Response.Listener<String> listener,
                  Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.orderManager = orderManager;
    }

    @Override
    public Map<String, String> getHeaders() {
        return HttpParamsUtil.getTokenIdBaseHeaders(HttpParamsUtil.getMallBaseHeaders("1.0"));
    }
}
