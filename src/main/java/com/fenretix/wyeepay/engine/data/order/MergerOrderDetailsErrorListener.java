/*
 * Failure path for a merged-order details request. It marks the shared MergerOrderDetailsResponse
 * as unsuccessful, fills its message from the VolleyError and hands it to the optional
 * ResponseListener.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.MergerOrderDetailsResponse;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;

class MergerOrderDetailsErrorListener implements Response.ErrorListener {

	final OrderManager orderManager;
	final MergerOrderDetailsResponse resultResponse;
	final ResponseListener responseListener;

	MergerOrderDetailsErrorListener(OrderManager orderManager,
			MergerOrderDetailsResponse mergerOrderDetailsResponse, ResponseListener responseListener) {
		this.orderManager = orderManager;
		resultResponse = mergerOrderDetailsResponse;
		this.responseListener = responseListener;
	}

	/**
	 * Fields such as id or orderDetailsBeans are left untouched, so a caller must check isSuccee
	 * before reading them.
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
