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
    final OrderManager this$0;

    public Map<String, String> getHeaders()
    {
        return HttpParamsUtil.getTokenIdBaseHeaders(HttpParamsUtil.getMallBaseHeaders("1.0"));
    }

    XGDPayResultRequest(OrderManager ordermanager, int method, String url, Response.Listener listener, Response.ErrorListener errorlistener)
    {
        super(method, url, listener, errorlistener);
        this$0 = ordermanager;
    }
}
