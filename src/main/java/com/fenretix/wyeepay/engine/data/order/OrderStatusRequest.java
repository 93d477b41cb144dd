/*
 * Sends an order status update. The five values given at construction become the form parameters,
 * and the headers are the shared token and mall headers.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class OrderStatusRequest extends StringRequest
{

    final OrderManager orderManager;
    final String orderId;
    final String agentId;
    final String status;
    final String signId;
    final String matchOrderId;

    OrderStatusRequest(OrderManager orderManager, int method, String url,
                       Response.Listener<String> listener, Response.ErrorListener errorListener,
                       String orderId, String agentId, String status, String signId, String matchOrderId)
    {
        super(method, url, listener, errorListener);
        this.orderManager = orderManager;
        this.orderId = orderId;
        this.agentId = agentId;
        this.status = status;
        this.signId = signId;
        this.matchOrderId = matchOrderId;
    }

    @Override
    public Map<String, String> getHeaders()
    {
        // This uses the same header chain as the other order requests: mall base headers for "1.0"
        // wrapped by getTokenIdBaseHeaders.
        return HttpParamsUtil.getTokenIdBaseHeaders(HttpParamsUtil.getMallBaseHeaders("1.0"));
    }

    @Override
    protected Map<String, Object> getParams() {
        // A new map is built on each call; null arguments go in as null values, which HashMap
        // allows.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("agentId", agentId);
        params.put("status", status);
        params.put("signId", signId);
        // matchOrderId is sent under the key "leshuaOrderId", so the field name and the parameter
        // name differ.
        params.put("leshuaOrderId", matchOrderId);
        return params;
    }

}
