/*
 * Requests pay info for several orders at once by sending the given order ids as a JSON array
 * under "orderList". It uses version "2.0" mall headers, unlike the "1.0" used by the other order
 * requests in this package.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

class OrderPayInfoRequest extends StringRequest {
    private final OrderManager orderManager;
    /**
     * The raw list is read as strings when the parameters are built, and a non-String element
     * throws ClassCastException there.
     */
    private final ArrayList ids;

    OrderPayInfoRequest(final OrderManager orderManager, final int method, final String url, final Response.Listener<String> listener, final Response.ErrorListener errorListener, final ArrayList ids) {
        super(method, url, listener, errorListener);
        this.orderManager = orderManager;
        this.ids = ids;
    }

    @Override
    public Map<String, String> getHeaders() {
        return HttpParamsUtil.getTokenIdBaseHeaders(HttpParamsUtil.getMallBaseHeaders("2.0"));
    }

    @Override
    protected Map<String, Object> getParams() {
        final Map<String, Object> params = new HashMap<>();
        final JSONArray jsonArray = new JSONArray();
        // List order is kept: ids ["A","B"] give orderList ["A","B"], and an empty list sends an
        // empty array.
        for (final String s : (ArrayList<String>) this.ids) {
            jsonArray.put(s);
        }
        params.put("orderList", jsonArray);
        return params;
    }
}
