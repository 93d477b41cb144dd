/*
 * Parses the JSON body of a single-order details reply into a caller-supplied OrderDetailsBean,
 * attaches it to the shared OrderDetailsResponse and notifies the optional ResponseListener.
 * Top-level fields fill the bean directly. mallOrder becomes a MallOrderBean with its goods list,
 * mallAddress becomes a MallAddressBean, and mallExpress becomes a MallExpressBean. The address
 * and express beans are always created and stamped with the requested orderId, even when their
 * sections are missing. Any parse exception turns the response into a generic failure, and the
 * listener is still called.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsInfoBean;
import com.fenretix.wyeepay.engine.data.order.bean.MallAddressBean;
import com.fenretix.wyeepay.engine.data.order.bean.MallExpressBean;
import com.fenretix.wyeepay.engine.data.order.bean.MallOrderBean;
import com.fenretix.wyeepay.engine.data.order.bean.OrderDetailsBean;
import com.fenretix.wyeepay.engine.data.order.bean.OrderDetailsResponse;
import com.fenretix.wyeepay.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderDetailsResponseListener implements Response.Listener<String> {

	final OrderManager orderManager;
	final OrderDetailsResponse resultResponse;
	/**
	 * The bean is supplied by the caller and filled in place, so any fields it already held
	 * survive unless the reply overwrites them.
	 */
	final OrderDetailsBean orderDetailsBean;
	/**
	 * Copied into the address and express beans because the reply's address and express sections
	 * are not read for an order id.
	 */
	final String orderId;
	final ResponseListener responseListener;

	OrderDetailsResponseListener(OrderManager orderManager,
			OrderDetailsResponse orderDetailsResponse, OrderDetailsBean orderDetailsBean,  String orderId, ResponseListener responseListener) {
		this.orderManager = orderManager;
		resultResponse = orderDetailsResponse;
		this.orderDetailsBean = orderDetailsBean;
		this.responseListener = responseListener;
		this.orderId = orderId;
	}

	@Override
	public void onResponse(String response) {
		// The success flag starts true and is cleared only in the catch block. Values written to
		// orderDetailsBean before an exception remain there.
		resultResponse.isSuccee = true;
		try {
			JSONObject resultJSONObject = new JSONObject(response);
			// agency must be read before the goods loop below, because each GoodsInfoBean copies
			// orderDetailsBean.agency. If agency is absent, the goods get the bean's existing
			// value.
			if(resultJSONObject.has("agency")) {
				orderDetailsBean.agency = resultJSONObject.getString("agency");
			}
			
			if(resultJSONObject.has("supplierName")) {//商家名称
				orderDetailsBean.supplierName = resultJSONObject.getString("supplierName");
			}
			
			if(resultJSONObject.has("receiverMemebr")) {//是否接受会员
				orderDetailsBean.receiverMemebr = resultJSONObject.getString("receiverMemebr");
			}
			
			if(resultJSONObject.has("paymentType")) {//支付方式
				orderDetailsBean.paymentType = resultJSONObject.getString("paymentType");
			}
			
			if (resultJSONObject.has("mallOrder")) {// 订单
				JSONObject mallOrderJSONObject = resultJSONObject.getJSONObject("mallOrder");
				if(mallOrderJSONObject != null) {
					// A new MallOrderBean replaces any earlier one only when mallOrder is present.
					// Without that key, orderDetailsBean.mallOrderBean keeps its previous value.
					MallOrderBean bean = new MallOrderBean();
					if(mallOrderJSONObject.has("createDateTime")) {
						bean.createDateTime = mallOrderJSONObject.getString("createDateTime");
					}
					
					if(mallOrderJSONObject.has("orderAmount")) {
						bean.orderAmount = mallOrderJSONObject.getString("orderAmount");
					}
					
					if(mallOrderJSONObject.has("payAmount")) {
						bean.payAmount = mallOrderJSONObject.getString("payAmount");
					}
					
					if(mallOrderJSONObject.has("privilegeAmount")) {
						bean.privilegeAmount = mallOrderJSONObject.getString("privilegeAmount");
					}
					
					if(mallOrderJSONObject.has("requestId")) {
						bean.requestId = mallOrderJSONObject.getString("requestId");
					}
					
					if(mallOrderJSONObject.has("status")) {
						bean.status = mallOrderJSONObject.getString("status");
					}
					
					if(mallOrderJSONObject.has("mallOrderDetails")) {
						JSONArray mallOrderDetailsJSONArray = mallOrderJSONObject.getJSONArray("mallOrderDetails");
						// An empty mallOrderDetails array leaves goodsInfobeans unset on the new
						// bean rather than an empty list.
						if(mallOrderDetailsJSONArray != null && mallOrderDetailsJSONArray.length() > 0) {
							ArrayList<GoodsInfoBean> goodsInfoBeans = new ArrayList<GoodsInfoBean>();
							for(int i = 0; i < mallOrderDetailsJSONArray.length(); i ++) {
								JSONObject mallOrderDetailJSONObject = mallOrderDetailsJSONArray.getJSONObject(i);
								if(mallOrderDetailJSONObject != null) {
									GoodsInfoBean goodsInfoBean = new GoodsInfoBean();
									goodsInfoBean.agency = orderDetailsBean.agency;
									
									if(mallOrderDetailJSONObject.has("goodsAmount")) {
										goodsInfoBean.goodsAmount = mallOrderDetailJSONObject.getString("goodsAmount");
									}
									
									if(mallOrderDetailJSONObject.has("goodsCount")) {
										// A goodsCount that getInt cannot coerce to an int throws,
										// which aborts the whole parse and marks the response
										// failed.
										goodsInfoBean.mallCount = mallOrderDetailJSONObject.getInt("goodsCount");
									}
									
									if(mallOrderDetailJSONObject.has("goodsId")) {
										goodsInfoBean.id = mallOrderDetailJSONObject.getString("goodsId");
									}
									
									if(mallOrderDetailJSONObject.has("goodsName")) {
										goodsInfoBean.goodsName = mallOrderDetailJSONObject.getString("goodsName");
									}
									
									if(mallOrderDetailJSONObject.has("pictureAddress")) {
										goodsInfoBean.pictureAddress = mallOrderDetailJSONObject.getString("pictureAddress");
									}
									
									goodsInfoBeans.add(goodsInfoBean);
								}
							}
							bean.goodsInfobeans = goodsInfoBeans;
						}
						
					}
					orderDetailsBean.mallOrderBean = bean;
				}
			}
			// Created outside the mallAddress check, so a reply without an address still yields a
			// bean whose only set field is orderId.
			MallAddressBean mallAddressBean = new MallAddressBean();
			mallAddressBean.orderId = orderId;
			if(resultJSONObject.has("mallAddress")) {
				JSONObject mallAddressJSONObject = resultJSONObject.getJSONObject("mallAddress");
				if(mallAddressJSONObject != null) {
					if(mallAddressJSONObject.has("city")) {
						mallAddressBean.city = mallAddressJSONObject.getString("city");
					}
					
					if(mallAddressJSONObject.has("createDateTime")) {
						mallAddressBean.createDateTime = mallAddressJSONObject.getString("createDateTime");
					}
					
					if(mallAddressJSONObject.has("detail")) {
						mallAddressBean.detail = mallAddressJSONObject.getString("detail");
					}
					
					if(mallAddressJSONObject.has("postcode")) {
						mallAddressBean.postcode = mallAddressJSONObject.getString("postcode");
					}
					
					if(mallAddressJSONObject.has("province")) {
						mallAddressBean.province = mallAddressJSONObject.getString("province");
					}
					
					if(mallAddressJSONObject.has("receiverName")) {
						mallAddressBean.receiverName = mallAddressJSONObject.getString("receiverName");
					}
					
					if(mallAddressJSONObject.has("receiverTel")) {
						mallAddressBean.receiverTel = mallAddressJSONObject.getString("receiverTel");
					}
					
					if(mallAddressJSONObject.has("region")) {
						mallAddressBean.region = mallAddressJSONObject.getString("region");
					}
				}
			}
			
			orderDetailsBean.mallAddressBean= mallAddressBean;
			
			// Same pattern as the address: a reply without mallExpress gives an express bean
			// holding just orderId.
			MallExpressBean mallExpressBean = new MallExpressBean();
			mallExpressBean.orderId = orderId;
			if(resultJSONObject.has("mallExpress")) {
				JSONObject mallExpressJSONObject = resultJSONObject.getJSONObject("mallExpress");
				if(mallExpressJSONObject != null) {
					if(mallExpressJSONObject.has("createDateTime")) {
						mallExpressBean.createDateTime = mallExpressJSONObject.getString("createDateTime");
					}
					
					if(mallExpressJSONObject.has("expressCompany")) {
						mallExpressBean.expressCompany = mallExpressJSONObject.getString("expressCompany");
					}
					
					if(mallExpressJSONObject.has("expressCode")) {
						// The JSON key is expressCode, but the value is stored in expressNum.
						mallExpressBean.expressNum = mallExpressJSONObject.getString("expressCode");
					}
				}
			}
			orderDetailsBean.mallExpressBean= mallExpressBean;
			// Only reached when parsing completes, so on failure resultResponse.orderDetailsBean
			// keeps whatever it held before, even though the supplied bean may be partly filled.
			resultResponse.orderDetailsBean = orderDetailsBean;
			
		} catch (Exception e) {
			e.printStackTrace();
			resultResponse.isSuccee = false;
			resultResponse.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
		}
		
		// Called on both success and failure paths, so the listener is notified exactly once per
		// reply.
		if(responseListener != null) {
			responseListener.onResponse(resultResponse);
		}
	}
}
