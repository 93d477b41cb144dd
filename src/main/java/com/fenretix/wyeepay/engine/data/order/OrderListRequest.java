/*
 * Request for a page of orders whose body is delivered as a string to the supplied listeners. Its
 * only addition is the header set.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import java.util.Map;

class OrderListRequest extends StringRequest {

	final OrderManager orderManager;

	OrderListRequest(OrderManager orderManager, int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.orderManager = orderManager;
	}

	/**
	 * Mall base headers at version "1.0", wrapped with the token-id headers, the same as the
	 * single-order details request.
	 */
	@Override
	public Map<String, String> getHeaders() {
		return HttpParamsUtil.getTokenIdBaseHeaders(HttpParamsUtil.getMallBaseHeaders("1.0"));
	}
}
