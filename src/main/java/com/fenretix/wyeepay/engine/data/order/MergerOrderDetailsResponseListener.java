/*
 * Parses the JSON body of a merged-order details reply into the shared MergerOrderDetailsResponse,
 * then hands that object to the optional ResponseListener. The top level gives the merged id, the
 * pay amount, a scan-code URL and an orderList. Each entry in orderList becomes an
 * OrderDetailsBean wrapping a MallOrderBean, and each entry's detail array becomes GoodsInfoBean
 * items. If parsing fails anywhere, the response is turned into a generic failure, but the
 * listener is still called.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsInfoBean;
import com.fenretix.wyeepay.engine.data.order.bean.MallOrderBean;
import com.fenretix.wyeepay.engine.data.order.bean.MergerOrderDetailsResponse;
import com.fenretix.wyeepay.engine.data.order.bean.OrderDetailsBean;
import com.fenretix.wyeepay.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class MergerOrderDetailsResponseListener implements Response.Listener<String> {

	final OrderManager orderManager;
	final MergerOrderDetailsResponse resultResponse;
	final ResponseListener responseListener;

	MergerOrderDetailsResponseListener(OrderManager orderManager,
			MergerOrderDetailsResponse mergerOrderDetailsResponse, ResponseListener responseListener) {
		this.orderManager = orderManager;
		resultResponse = mergerOrderDetailsResponse;
		this.responseListener = responseListener;
	}

	@Override
	public void onResponse(String response) {
		// The flag is set optimistically first and cleared only by the catch block. Fields
		// assigned before an exception therefore stay set on a failed response.
		resultResponse.isSuccee = true;
		try {
			JSONObject resultJSONObject = new JSONObject(response);
			if(resultJSONObject.has("id")) {
				resultResponse.id = resultJSONObject.getString("id");
			}
			
			if(resultJSONObject.has("payAmount")) {
				resultResponse.payAmount = resultJSONObject.getString("payAmount");
			}
			
			// The JSON key is addressUrl, but the value is stored in scanCodeUrl.
			if(resultJSONObject.has("addressUrl")) {
				resultResponse.scanCodeUrl = resultJSONObject.getString("addressUrl");
			}
			
			if (resultJSONObject.has("orderList")) {
				JSONArray orderListJSONArray = resultJSONObject.getJSONArray("orderList");
				// An empty or absent orderList leaves orderDetailsBeans as it was. The list is
				// only replaced when there is at least one entry.
				if(orderListJSONArray != null && orderListJSONArray.length() > 0) {
					ArrayList<OrderDetailsBean> orderDetailsBeans = new ArrayList<OrderDetailsBean>();
					for(int i = 0; i < orderListJSONArray.length(); i ++) {
						JSONObject orderJSONObject = orderListJSONArray.getJSONObject(i);
						if(orderJSONObject != null) {
							OrderDetailsBean orderDateilsBean = new OrderDetailsBean();
							// Every order gets a fresh MallOrderBean, even when none of its keys
							// are present. Callers can then read mallOrderBean without a null
							// check.
							orderDateilsBean.mallOrderBean = new MallOrderBean();
							if(orderJSONObject.has("id")) {
								orderDateilsBean.mallOrderBean.id = orderJSONObject.getString("id");
							}
							
							if(orderJSONObject.has("orderAmount")) {
								orderDateilsBean.mallOrderBean.orderAmount = orderJSONObject.getString("orderAmount");
							}
							
							if(orderJSONObject.has("payAmount")) {
								orderDateilsBean.mallOrderBean.payAmount = orderJSONObject.getString("payAmount");
							}
							
							if(orderJSONObject.has("requestId")) {
								orderDateilsBean.mallOrderBean.requestId = orderJSONObject.getString("requestId");
							}
							
							if(orderJSONObject.has("agency")) {
								orderDateilsBean.mallOrderBean.agency = orderJSONObject.getString("agency");
							}
							
							if(orderJSONObject.has("detail")) {
								JSONArray detailJSONArray = orderJSONObject.getJSONArray("detail");
								// As with orderList, an empty detail array leaves goodsInfobeans
								// unset rather than setting it to an empty list.
								if(detailJSONArray != null && detailJSONArray.length() > 0) {
									ArrayList<GoodsInfoBean> goodsInfoBeans = new ArrayList<GoodsInfoBean>();
									for(int j = 0; j < detailJSONArray.length(); j ++) {
										JSONObject detailJSONObject = detailJSONArray.getJSONObject(j);
										GoodsInfoBean goodsInfoBean = new GoodsInfoBean();
										if(detailJSONObject.has("goodsId")) {
											goodsInfoBean.id = detailJSONObject.getString("goodsId");
										}
										
										if(detailJSONObject.has("goodsName")) {
											goodsInfoBean.goodsName = detailJSONObject.getString("goodsName");
										}
										
										if(detailJSONObject.has("goodsAmount")) {
											goodsInfoBean.goodsAmount = detailJSONObject.getString("goodsAmount");
										}
										
										if(detailJSONObject.has("goodsCount")) {
											// getInt accepts a number or a numeric string. Any
											// other value throws a JSONException, which reaches
											// the outer catch and fails the whole response, not
											// just this item.
											goodsInfoBean.mallCount = detailJSONObject.getInt("goodsCount");
										}
										
										if(detailJSONObject.has("pictureAddress")) {
											goodsInfoBean.pictureAddress = detailJSONObject.getString("pictureAddress");
										}
										
										goodsInfoBeans.add(goodsInfoBean);
									}
									orderDateilsBean.mallOrderBean.goodsInfobeans = goodsInfoBeans;
								}
							}
							orderDetailsBeans.add(orderDateilsBean);
						}
					}
					// Orders are kept in server order. For example, an orderList of 2 entries with
					// 3 and 1 details yields 2 beans holding 3 and 1 goods items.
					resultResponse.orderDetailsBeans = orderDetailsBeans;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The message comes from the generic_error string resource, not from the exception.
			resultResponse.isSuccee = false;
			resultResponse.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
		}
		
		// Reached on both success and parse failure, so the listener is notified exactly once per
		// reply.
		if(responseListener != null) {
			responseListener.onResponse(resultResponse);
		}
	}
}
