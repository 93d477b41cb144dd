/*
 * Defines a provinces request made only of method, URL and headers: it adds no getParams override,
 * so no body parameters are sent, and the reply or failure goes to the two listeners passed in.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import java.util.Map;

class ProvincesRequest extends StringRequest
{

    final OrderManager orderManager;

    ProvincesRequest(OrderManager orderManager, int method, String url,
                     Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        // Both listeners go to StringRequest, which delivers the reply string or the VolleyError
        // to them.
        super(method, url, listener, errorListener);
        this.orderManager = orderManager;
    }

    /**
     * Each call builds the mall base headers for version "1.0" and passes them through
     * getTokenIdBaseHeaders before sending.
     */
    @Override
    public Map<String, String> getHeaders()
    {
        return HttpParamsUtil.getTokenIdBaseHeaders(HttpParamsUtil.getMallBaseHeaders("1.0"));
    }

}
