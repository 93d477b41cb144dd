/*
 * Success path for an order deletion. It ignores the response body, flags the shared
 * ResultResponse as successful and forwards it to the optional ResponseListener.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.volley.Response;

class DeleteOrderResponseListener implements Response.Listener<String> {

	final OrderManager orderManager;
	final ResultResponse resultResponse;
	final ResponseListener responseListener;

	DeleteOrderResponseListener(OrderManager orderManager, ResultResponse resultResponse,
			ResponseListener responseListener) {
		this.orderManager = orderManager;
		this.resultResponse = resultResponse;
		this.responseListener = responseListener;
	}

	/**
	 * Any reply that reaches this callback counts as success. The body is never parsed, and the
	 * message field keeps whatever it held before.
	 */
	@Override
	public void onResponse(String response) {
		resultResponse.isSuccee = true;
		if(responseListener != null) {
			responseListener.onResponse(resultResponse);
		}
	}
}
