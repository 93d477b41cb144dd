/*
 * Builds the other-pay scan code request, which carries an order id and a payment type as
 * parameters. Its headers are the mall "1.0" base headers passed through the token-header step.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class OtherPayScanCodeRequest extends StringRequest {

    private final String orderId;
    private final String paymentType;
    private final OrderManager orderManager;

    OtherPayScanCodeRequest(final OrderManager orderManager, final int method, final String url, final Response.Listener<String> listener, final Response.ErrorListener errorListener, final String orderId, final String paymentType) {
        super(method, url, listener, errorListener);

        this.orderManager = orderManager;
        this.orderId = orderId;
        this.paymentType = paymentType;
    }

    @Override
    public Map<String, String> getHeaders() {
        return HttpParamsUtil.getTokenIdBaseHeaders(HttpParamsUtil.getMallBaseHeaders("1.0"));
    }

    @Override
    protected Map<String, Object> getParams() {
        final Map<String, Object> params = new HashMap<>();
        // Both values are stored as given, so a null orderId or paymentType becomes a null entry
        // in the HashMap.
        params.put("orderId", this.orderId);
        params.put("paymentType", this.paymentType);
        return params;
    }
}
