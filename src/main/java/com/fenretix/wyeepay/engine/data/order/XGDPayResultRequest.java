package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * Sends the same headers as OrderPayMessageRequest but does not override getParams, so this class
 * adds no form fields.
 */
class XGDPayResultRequest extends StringRequest
{
    final OrderManager orderManager;

    public Map<String, String> getHeaders()
    {
        return HttpParamsUtil.getTokenIdBaseHeaders(HttpParamsUtil.getMallBaseHeaders("1.0"));
    }

    XGDPayResultRequest(OrderManager orderManager, int method, String url, Response.Listener listener, Response.ErrorListener errorListener)
    {
        super(method, url, listener, errorListener);
        this.orderManager = orderManager;
    }
}
