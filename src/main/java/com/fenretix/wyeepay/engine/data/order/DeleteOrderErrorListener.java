/*
 * Failure path for an order deletion. It marks the shared ResultResponse as unsuccessful, sets its
 * message from the VolleyError, and forwards it to the optional ResponseListener.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;

class DeleteOrderErrorListener implements Response.ErrorListener {

	final OrderManager orderManager;
	final ResultResponse resultResponse;
	final ResponseListener responseListener;

	DeleteOrderErrorListener(OrderManager orderManager, ResultResponse resultResponse,
			ResponseListener responseListener) {
		this.orderManager = orderManager;
		this.resultResponse = resultResponse;
		this.responseListener = responseListener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		resultResponse.isSuccee = false;
		// The message text comes from VolleyErrorHelper using the application instance as context,
		// so it does not depend on any screen still being alive when the error arrives.
		resultResponse.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());
		
		if(responseListener != null) {
			responseListener.onResponse(resultResponse);
		}
	}
}
