/*
 * Supplies only headers to a request the caller configures. No params are overridden, and the
 * headers are getMallBaseHeaders("1.0") run through getTokenIdBaseHeaders, as in HeaderRequest.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import java.util.Map;

class MallAddressRequest extends StringRequest {

    final OrderManager orderManager;

    MallAddressRequest(OrderManager orderManager, int method, String url, Response.Listener<String> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.orderManager = orderManager;
    }

    @Override
    public Map<String, String> getHeaders() {
        return HttpParamsUtil.getTokenIdBaseHeaders(HttpParamsUtil.getMallBaseHeaders("1.0"));
    }
}
