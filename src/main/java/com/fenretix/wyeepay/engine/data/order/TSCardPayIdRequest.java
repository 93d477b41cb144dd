/*
 * Sends a TS card pay-id request carrying an order id and a voucher number as parameters, with the
 * mall "1.0" headers passed through the token-header step. Its reply goes to the listeners passed
 * to the constructor.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class TSCardPayIdRequest extends StringRequest {

    private final String orderId;
    private final String voucherNo;

    private final OrderManager orderManager;
    TSCardPayIdRequest(final OrderManager orderManager, final int method, final String url, final Response.Listener<String> listener, final Response.ErrorListener errorListener, final String orderId, final String voucherNo) {
        super(method, url, listener, errorListener);

        this.orderManager = orderManager;
        this.orderId = orderId;
        this.voucherNo = voucherNo;
    }

    @Override
    public Map<String, String> getHeaders() {
        return HttpParamsUtil.getTokenIdBaseHeaders(HttpParamsUtil.getMallBaseHeaders("1.0"));
    }

    @Override
    protected Map<String, Object> getParams() {
        // A fresh map is built on each call under the keys "orderId" and "voucherNo", so changes
        // to a returned map do not carry over to later calls.
        final Map<String, Object> params = new HashMap<>();
        params.put("orderId", this.orderId);
        params.put("voucherNo", this.voucherNo);
        return params;
    }
}
