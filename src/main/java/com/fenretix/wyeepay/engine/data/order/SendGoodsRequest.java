/*
 * Defines a send-goods call made only of method, URL and headers; with no getParams override, no
 * body parameters are added, and the reply or failure goes to the two listeners given to the
 * constructor.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * Header-only request like HeaderRequest, with the same "1.0" headers.
 */
class SendGoodsRequest extends StringRequest {

    final OrderManager orderManager;

    SendGoodsRequest(OrderManager orderManager, int method, String url,
                     Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.orderManager = orderManager;
    }

    /**
     * The mall base map is passed into getTokenIdBaseHeaders, and its return value is what gets
     * sent.
     */
    @Override
    public Map<String, String> getHeaders() {
        // Built per call; nothing is cached between sends.
        return HttpParamsUtil.getTokenIdBaseHeaders(HttpParamsUtil.getMallBaseHeaders("1.0"));
    }
}
