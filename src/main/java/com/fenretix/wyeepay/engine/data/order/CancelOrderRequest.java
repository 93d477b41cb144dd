/*
 * A request with no body params of its own: the method, URL and callbacks come from the caller,
 * and it only supplies the headers built by HttpParamsUtil.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import java.util.Map;

class CancelOrderRequest extends StringRequest {

    final OrderManager orderManager;

    CancelOrderRequest(OrderManager orderManager, int method, String url, Response.Listener<String> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.orderManager = orderManager;
    }

    /**
     * Base headers built with "1.0", then passed through getTokenIdBaseHeaders.
     */
    @Override
    public Map<String, String> getHeaders() {
        return HttpParamsUtil.getTokenIdBaseHeaders(HttpParamsUtil.getMallBaseHeaders("1.0"));
    }
}
