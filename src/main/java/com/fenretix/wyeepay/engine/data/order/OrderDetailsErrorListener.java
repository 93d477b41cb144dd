/*
 * Turns a network failure on an order-details request into a failed result on the caller's
 * OrderDetailsResponse, then hands that same object to the caller's listener.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.OrderDetailsResponse;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;

/**
 * Failure callback for order details. It sets isSuccee false and a readable message and leaves
 * orderDetailsBean untouched, so callers must check isSuccee.
 */
class OrderDetailsErrorListener implements Response.ErrorListener {

	final OrderManager orderManager;
	final OrderDetailsResponse resultResponse;
	final ResponseListener responseListener;

	OrderDetailsErrorListener(OrderManager orderManager,
			OrderDetailsResponse orderDetailsResponse, ResponseListener responseListener) {
		this.orderManager = orderManager;
		resultResponse = orderDetailsResponse;
		this.responseListener = responseListener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		resultResponse.isSuccee = false;
		// The text is built by VolleyErrorHelper from the error, with the application instance as
		// context.
		resultResponse.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());
		
		// A null listener is allowed; the response is still marked failed, but no callback runs.
		if(responseListener != null) {
			responseListener.onResponse(resultResponse);
		}
	}
}
