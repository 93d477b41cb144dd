/*
 * Submits the outcome of a TS card payment, sending order id, status, sign id and voucher number
 * as four request parameters. Its headers are the mall "1.0" headers passed through the
 * token-header step. The reply is handled by the listener and error listener given to the
 * constructor.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class TSCardPayResultRequest extends StringRequest {

    private final String orderId;
    private final String status;
    private final String signId;
    private final String voucherNo;


    private final OrderManager orderManager;

    TSCardPayResultRequest(final OrderManager orderManager, final int method, final String url, final Response.Listener<String> listener, final Response.ErrorListener errorListener, final String orderId, final String status, final String signId, final String voucherNo) {
        super(method, url, listener, errorListener);

        this.orderManager = orderManager;
        this.orderId = orderId;
        this.status = status;
        this.signId = signId;
        this.voucherNo = voucherNo;
    }

    @Override
    public Map<String, String> getHeaders() {
        return HttpParamsUtil.getTokenIdBaseHeaders(HttpParamsUtil.getMallBaseHeaders("1.0"));
    }

    @Override
    protected Map<String, Object> getParams() {
        // Each call builds a new map holding all four keys even when a value is null; for example,
        // a null status gives the entry "status" mapped to null.
        final Map<String, Object> params = new HashMap<>();
        params.put("orderId", this.orderId);
        params.put("status", this.status);
        params.put("signId", this.signId);
        params.put("voucherNo", this.voucherNo);
        return params;
    }
}
