/*
 * Parses the reply to an order-creation request into a PayOrderInfosBean, stores it on the shared
 * OrderCreateResponse, and then notifies the caller. The reply must be a JSON object. Every key is
 * optional and is read only when present, so absent keys leave the new bean's starting values in
 * place. Nested arrays fill the payment-type flags, one OrderInfoBean per order, and each order's
 * list of picture strings. Any parse failure replaces the outcome with a generic error message.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.bean.OrderCreateResponse;
import com.fenretix.wyeepay.engine.data.order.bean.OrderInfoBean;
import com.fenretix.wyeepay.engine.data.order.bean.PayOrderInfosBean;
import com.fenretix.wyeepay.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderCreateResponseListener implements Response.Listener<String>
{

    /**
     * resultResponse is supplied by the creator and written in place, so the creator can read the
     * same object after the callback.
     */
    final OrderManager orderManager;
    final ResponseListener responseListener;
    final OrderCreateResponse resultResponse;

    OrderCreateResponseListener(OrderManager ordermanger, OrderCreateResponse orderCreateResponse,
                                ResponseListener responseListener)
    {
        this.orderManager = ordermanger;
        this.resultResponse = orderCreateResponse;
        this.responseListener = responseListener;
    }

    @Override
    public void onResponse(String response)
    {
        try
        {
            // Success is assumed first; the catch block overrides it when any read below throws.
            resultResponse.isSuccee = true;
            // The bean is filled in full before it is attached at the end, so a failure midway
            // leaves resultResponse.payOrderInfosBean as it was.
            PayOrderInfosBean payOrderInfosBean = new PayOrderInfosBean();
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject != null)
            {
                if (jsonObject.has("id"))
                {
                    payOrderInfosBean.id = jsonObject.getString("id");
                }
                // The reply's orderUrl key is stored under scanCodeUrl.
                if (jsonObject.has("orderUrl"))
                {
                    payOrderInfosBean.scanCodeUrl = jsonObject.getString("orderUrl");
                }
                // getInt throws on a value that cannot be converted to an int, which fails the
                // whole reply even though the key itself is optional.
                if (jsonObject.has("aliLimit"))
                {
                    payOrderInfosBean.aliLimit = jsonObject.getInt("aliLimit");
                }
                if (jsonObject.has("wxLimit"))
                {
                    payOrderInfosBean.wxLimit = jsonObject.getInt("wxLimit");
                }
                if (jsonObject.has("posLimit"))
                {
                    payOrderInfosBean.posLimit = jsonObject.getInt("posLimit");
                }
                if (jsonObject.has("isRealName"))
                {
                    payOrderInfosBean.isRealName = jsonObject.getBoolean("isRealName");
                }
                if (jsonObject.has("payerName"))
                {
                    payOrderInfosBean.payerName = jsonObject.getString("payerName");
                }
                if (jsonObject.has("idNum"))
                {
                    payOrderInfosBean.idNum = jsonObject.getString("idNum");
                }

                // Each recognised string only ever sets its flag to true and nothing resets one to
                // false, so flags not named in the array keep whatever value the new bean starts
                // with.
                if (jsonObject.has("paymentType"))
                {
                    JSONArray paymentArray = jsonObject.getJSONArray("paymentType");
                    if (paymentArray != null && paymentArray.length() > 0)
                    {
                        for (int i = 0; i < paymentArray.length(); i++)
                        {
                            String paymentType = paymentArray.getString(i);
                            if (paymentType != null && !"".equals(paymentType))
                            {
                                // Example: ["qrcode", "alipay", "", "card"] sets isQrcode and
                                // isAlipay, skips the empty string, and ignores the unknown
                                // "card". A repeated entry just sets the same flag again, and
                                // "pos" maps to isLSPos.
                                if (paymentType.equals("qrcode"))
                                {
                                    payOrderInfosBean.isQrcode = true;
                                }
                                else if (paymentType.equals("pos"))
                                {
                                    payOrderInfosBean.isLSPos = true;
                                }
                                else if (paymentType.equals("tspos"))
                                {
                                    payOrderInfosBean.isTSPos = true;
                                }
                                else if (paymentType.equals("xgdpos"))
                                {
                                    payOrderInfosBean.isXGDPos = true;
                                }
                                else if (paymentType.equals("alipay"))
                                {
                                    payOrderInfosBean.isAlipay = true;
                                }
                                else if (paymentType.equals("weixin"))
                                {
                                    payOrderInfosBean.isWeixin = true;
                                }
                            }
                        }
                    }
                }
                // Orders are read in array order and appended to the bean's own orderInfoBeans
                // list; no new list is created here.
                if (jsonObject.has("orderList"))
                {
                    JSONArray orderListArray = jsonObject.getJSONArray("orderList");
                    if (orderListArray != null && orderListArray.length() > 0)
                    {
                        for (int i = 0 ; i < orderListArray.length() ; i++)
                        {
                            // A fresh OrderInfoBean is made per element, and its amounts and count
                            // are read with getString.
                            OrderInfoBean orderInfoBean = new OrderInfoBean();
                            JSONObject orderInfoObject = orderListArray.getJSONObject(i);
                            if (orderInfoObject.has("id"))
                            {
                                orderInfoBean.id = orderInfoObject.getString("id");
                            }
                            if (orderInfoObject.has("requestId"))
                            {
                                orderInfoBean.requestId = orderInfoObject.getString("requestId");
                            }
                            if (orderInfoObject.has("payAmount"))
                            {
                                orderInfoBean.payAmount = orderInfoObject.getString("payAmount");
                            }
                            if (orderInfoObject.has("orderAmount"))
                            {
                                orderInfoBean.orderAmount = orderInfoObject.getString("orderAmount");
                            }
                            if (orderInfoObject.has("agency"))
                            {
                                orderInfoBean.agency = orderInfoObject.getString("agency");
                            }
                            if (orderInfoObject.has("goodsCount"))
                            {
                                orderInfoBean.goodsCount = orderInfoObject.getString("goodsCount");
                            }
                            if (orderInfoObject.has("pictureList"))
                            {
                                JSONArray pictureListArray = orderInfoObject.getJSONArray("pictureList");
                                // An empty or absent pictureList leaves the order's pictureList
                                // field unset rather than set to an empty list.
                                if (pictureListArray != null && pictureListArray.length() > 0)
                                {
                                    ArrayList<String> pictureList = new ArrayList<>();
                                    for (int k = 0 ; k < pictureListArray.length() ; k++)
                                    {
                                        pictureList.add(pictureListArray.getString(k));
                                    }
                                    orderInfoBean.pictureList = pictureList;
                                }
                            }
                            // An order is added even when none of its keys were present, which
                            // gives a bean whose fields are all at their starting values.
                            payOrderInfosBean.orderInfoBeans.add(orderInfoBean);
                        }
                    }
                }
            }
            // This line is reached only when every read succeeded, and it is the single point
            // where parsed data becomes visible to the caller.
            resultResponse.payOrderInfosBean = payOrderInfosBean;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            resultResponse.isSuccee = false;
            // The message comes from the app's generic_error string resource, not from the
            // exception.
            resultResponse.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
        }
        // The listener is called on both the success and failure paths; with a null listener the
        // outcome stays only on resultResponse.
        if (responseListener != null)
            responseListener.onResponse(resultResponse);
    }
}
