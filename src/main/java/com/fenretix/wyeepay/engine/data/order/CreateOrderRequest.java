/*
 * Builds the request that submits an order. It sends the pay amount, a request identifier and one
 * JSON object per goods item. Its headers are built from "2.0" rather than the "1.0" the other
 * requests here pass.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.engine.data.order.bean.OrderInfoCreateBean;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CreateOrderRequest extends StringRequest {

    final OrderManager orderManager;
    final OrderInfoCreateBean orderInfoBean;

    CreateOrderRequest(OrderManager orderManager, int method, String url, Response.Listener<String> listener,
                       Response.ErrorListener errorListener, OrderInfoCreateBean orderInfoBean) {
        super(method, url, listener, errorListener);
        this.orderManager = orderManager;
        this.orderInfoBean = orderInfoBean;
    }

    @Override
    protected Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // the request id is sent as the request timestamp
        params.put("requestTimestamp", orderInfoBean.requestId);
        params.put("payAmount", orderInfoBean.payAmount);
        // Each goods entry becomes {goodsId, goodsCount, shopId}, taken from id, mallCount and
        // shopId. For example, two items give an array of two such objects.
        JSONArray jsonArray = new JSONArray();
        // A null goods list is not an error: an empty array is still sent under mallOrderDetails.
        if (orderInfoBean.goodsInfoBeans != null) {
            for (int i = 0; i < orderInfoBean.goodsInfoBeans.size(); i++) {
                JSONObject object = new JSONObject();
                // A JSONException is logged and only skips the put for that index; the loop
                // carries on with the next item.
                try {
                    object.put("goodsId", orderInfoBean.goodsInfoBeans.get(i).id);
                    object.put("goodsCount", orderInfoBean.goodsInfoBeans.get(i).mallCount);
                    object.put("shopId", orderInfoBean.goodsInfoBeans.get(i).shopId);
                    jsonArray.put(i, object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        params.put("mallOrderDetails", jsonArray);
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        return HttpParamsUtil.getTokenIdBaseHeaders(HttpParamsUtil.getMallBaseHeaders("2.0"));
    }
}
