/*
 * Turns a failed order-creation request into an unsuccessful OrderCreateResponse. It sets the
 * failure flag, takes the message from the VolleyError, and passes that same object to the
 * caller's ResponseListener if one was given.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.OrderCreateResponse;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;

class CreateOrderErrorListener implements Response.ErrorListener {

	final OrderManager orderManager;
	final OrderCreateResponse resultResponse;
	final ResponseListener responseListener;

	CreateOrderErrorListener(OrderManager orderManager,
			OrderCreateResponse orderCreateResponse, ResponseListener responseListener) {
		this.orderManager = orderManager;
		this.resultResponse = orderCreateResponse;
		this.responseListener = responseListener;
	}

	/**
	 * The response object is the one supplied at construction and is changed in place, so the
	 * caller gets back its own instance. With a null listener the failure is recorded but no one
	 * is notified.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		resultResponse.isSuccee = false;
		resultResponse.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());
		
		if(responseListener != null) {
			responseListener.onResponse(resultResponse);
		}
	}
}
