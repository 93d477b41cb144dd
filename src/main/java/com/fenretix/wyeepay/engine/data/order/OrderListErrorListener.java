/*
 * Failure path for an order-list request. It marks the shared OrderListResponse as unsuccessful,
 * takes its message from the VolleyError and passes it to the optional ResponseListener.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.OrderListResponse;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;

class OrderListErrorListener implements Response.ErrorListener {

	final OrderManager orderManager;
	final OrderListResponse resultResponse;
	final ResponseListener responseListener;

	OrderListErrorListener(OrderManager orderManager,
			OrderListResponse orderListResponse, ResponseListener responseListener) {
		this.orderManager = orderManager;
		resultResponse = orderListResponse;
		this.responseListener = responseListener;
	}

	/**
	 * Paging fields such as totle and page, and the orderInfoBeans list, are not reset here. A
	 * caller reusing the response must rely on isSuccee rather than on those values.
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
