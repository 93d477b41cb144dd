/*
 * Sends a request whose form parameters are a map supplied by the caller, with the same token and
 * mall headers as the other order requests.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import java.util.Map;

class ParamsRequest extends StringRequest
{

    final OrderManager orderManager;
    final Map paramsMap;

    ParamsRequest(OrderManager orderManager, int method, String url,
                  Response.Listener<String> listener, Response.ErrorListener errorListener, Map paramsMap)
    {
        super(method, url, listener, errorListener);
        this.orderManager = orderManager;
        this.paramsMap = paramsMap;
    }

    @Override
    public Map<String, String> getHeaders()
    {
        return HttpParamsUtil.getTokenIdBaseHeaders(HttpParamsUtil.getMallBaseHeaders("1.0"));
    }

    @Override
    protected Map<String, Object> getParams() {
        // Returns the stored map itself, not a copy, so any changes the caller makes before the
        // parameters are read are sent. The raw Map is passed on without a type check.
        return paramsMap;
    }

}
