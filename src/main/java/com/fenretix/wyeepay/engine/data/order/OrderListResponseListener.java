/*
 * Parses a paged order-list reply into the shared OrderListResponse and notifies the optional
 * ResponseListener. The top level supplies the total and the page number, and each element of rows
 * becomes an OrderInfoBean. A failure inside one row only drops that row, while a failure at the
 * top level marks the whole response as a generic error.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.OrderInfoBean;
import com.fenretix.wyeepay.engine.data.order.bean.OrderListResponse;
import com.fenretix.wyeepay.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderListResponseListener implements Response.Listener<String> {

	final OrderManager orderManager;
	final OrderListResponse resultResponse;
	final ResponseListener responseListener;

	OrderListResponseListener(OrderManager orderManager,
			OrderListResponse orderListResponse, ResponseListener responseListener) {
		this.orderManager = orderManager;
		resultResponse = orderListResponse;
		this.responseListener = responseListener;
	}

	@Override
	public void onResponse(String response) {
		// Set first and cleared only by the outer catch, so totle or page may already be assigned
		// on a failed response.
		resultResponse.isSuccee = true;
		try {
			JSONObject resultJSONObject = new JSONObject(response);
			if(resultJSONObject.has("results")) {
				// The results key is stored in totle. getInt throws if the value is not numeric,
				// which fails the whole response.
				resultResponse.totle = resultJSONObject.getInt("results");
			}
			if(resultJSONObject.has("page")) {
				resultResponse.page = resultJSONObject.getInt("page");
			}
			if (resultJSONObject.has("rows")) {
				JSONArray orderInfoJSONArray = resultJSONObject.getJSONArray("rows");
				// An empty or missing rows array leaves orderInfoBeans as it was, so a caller
				// paging through results sees no replacement list for an empty page.
				if(orderInfoJSONArray != null && orderInfoJSONArray.length() > 0) {
					ArrayList<OrderInfoBean> orderInfoBeans = new ArrayList<OrderInfoBean>();
					for(int i = 0; i < orderInfoJSONArray.length(); i ++) {
						// The per-row try lets one malformed row be skipped while the rest are
						// kept. For example, 3 rows where the second is not an object yield a list
						// of 2 beans.
						try {
							JSONObject orderInfoJSONObject = orderInfoJSONArray.getJSONObject(i);
							if(orderInfoJSONObject != null) {
								OrderInfoBean infoBean = new OrderInfoBean();
								if(orderInfoJSONObject.has("id")) {
									infoBean.id = orderInfoJSONObject.getString("id");
								}
								
								if(orderInfoJSONObject.has("shopId")) {
									infoBean.shopId = orderInfoJSONObject.getString("shopId");
								}
								
								if(orderInfoJSONObject.has("requestId")) {
									infoBean.requestId = orderInfoJSONObject.getString("requestId");
								}
								
								if(orderInfoJSONObject.has("payAmount")) {
									infoBean.payAmount = orderInfoJSONObject.getString("payAmount");
								}
								
								// The JSON key is orderStatus, but the value is stored in status.
								if(orderInfoJSONObject.has("orderStatus")) {
									infoBean.status = orderInfoJSONObject.getString("orderStatus");
								}
								
								if(orderInfoJSONObject.has("createDateTime")) {
									infoBean.createDateTime = orderInfoJSONObject.getString("createDateTime");
								}
								
								if(orderInfoJSONObject.has("lastUpdateTime")) {
									infoBean.lastUpdateTime = orderInfoJSONObject.getString("lastUpdateTime");
								}
								
								if(orderInfoJSONObject.has("receiverName")) {
									infoBean.receiverName = orderInfoJSONObject.getString("receiverName");
								}
								
								if(orderInfoJSONObject.has("goodsCount")) {
									// Unlike in the details parsers, goodsCount is read as a
									// string here, so a non-numeric value does not throw.
									infoBean.goodsCount = orderInfoJSONObject.getString("goodsCount");
								}
								
								if(orderInfoJSONObject.has("pictureAddress")) {
									infoBean.pictureAddress = orderInfoJSONObject.getString("pictureAddress");
								}
								
								if(orderInfoJSONObject.has("paymentType")) {
									infoBean.paymentType = orderInfoJSONObject.getString("paymentType");
								}
								
								if(orderInfoJSONObject.has("agency")) {
									infoBean.agency = orderInfoJSONObject.getString("agency");
								}
								// Only the presence of voucherNo matters. Its value is never read,
								// and without the key isReceipt keeps the bean's default.
								if(orderInfoJSONObject.has("voucherNo")) {
									infoBean.isReceipt = true;
								}
								orderInfoBeans.add(infoBean);
							}
						} catch(Exception ex) {
							ex.printStackTrace();
						}
					}
					resultResponse.orderInfoBeans = orderInfoBeans;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultResponse.isSuccee = false;
			resultResponse.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
		}
		
		// Reached after both success and top-level failure, so the listener always hears about the
		// reply once.
		if(responseListener != null) {
			responseListener.onResponse(resultResponse);
		}
	}
}
