/*
 * Wraps the shop-related HTTP calls of the merchant app. These calls fetch and cache the shop
 * profile, log in, upload a logo, update the profile, and fetch chart images and chart data. Each
 * public method builds a response object and creates a request whose success and error callbacks
 * fill that object and hand it to the caller's ResponseListener. Each request gets base headers
 * plus token headers, has caching disabled and is added to the application-wide queue. Results
 * arrive only through the listener; getShopInfo alone also returns something, the in-memory
 * profile. The only shared state is the cached ShopInfoBean: getShopInfo fills it, its error paths
 * fall back to it, and a successful updateShopInfo clears it.
 */
package com.fenretix.wyeepay.engine.data.shop;

import android.graphics.Bitmap;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.engine.data.goods.bean.PictureResponse;
import com.fenretix.wyeepay.engine.data.shop.bean.GraphDataBean;
import com.fenretix.wyeepay.engine.data.shop.bean.GraphResultResponse;
import com.fenretix.wyeepay.engine.data.shop.bean.MoneyGraphBean;
import com.fenretix.wyeepay.engine.data.shop.bean.OrderGraphBean;
import com.fenretix.wyeepay.engine.data.shop.bean.ShopInfoBean;
import com.fenretix.wyeepay.engine.data.shop.bean.ShopInfoResponse;
import com.fenretix.wyeepay.volley.Request;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;
import com.fenretix.wyeepay.volley.toolbox.ImageRequest;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Used as a process-wide singleton so that the cached shop profile is shared by every caller of
 * getInstance().
 */
public class ShopManager {

    /**
     * Lazily created by getInstance(); null until the first call.
     */
    private static ShopManager manager;
    private final static String LOCK = "lock";

    private ShopManager() {
    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test under the lock keeps two threads that both saw null from each building an
     * instance.
     */
    public static ShopManager getInstance() {
        if (manager == null) {
            synchronized (LOCK) {
                if (manager == null) {
                    manager = new ShopManager();
                }
            }
        }

        return manager;
    }

    /**
     * Last successfully parsed shop profile, package-visible and read or written without a lock;
     * null until a fetch succeeds or setShopInfoBean is called, and reset to null after a
     * successful updateShopInfo.
     */
    ShopInfoBean shopInfoBean;

    //内存中有数据直接返回，异步获取最近数据
    public ShopInfoBean getShopInfo(final ResponseListener listener) {
        // The value returned at the end is the cache as it stands when this method returns, so the
        // first call returns null; the freshly fetched profile reaches the caller through the
        // listener.
        final ShopInfoResponse response = new ShopInfoResponse();

        StringRequest request = new StringRequest(StringRequest.Method.GET, HttpParamsUtil.getShopInfoUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String responseStr) {
                try {
                    response.isSuccee = true;
                    // Fields are parsed into a new local bean and copied into the cache only after
                    // every lookup succeeds, so a malformed reply never leaves a half-filled
                    // profile in the cache.
                    ShopInfoBean shopInfoBean = new ShopInfoBean();
                    JSONObject jsonObject = new JSONObject(responseStr);
                    // Each key is optional; a missing key leaves that field as ShopInfoBean starts
                    // it. Server names differ from the bean's: sellAmount goes into
                    // todaySellAmount, balance into accountBalance and totalAmount into
                    // allSellAmount.
                    if (jsonObject.has("shopId"))
                        shopInfoBean.shopId = jsonObject.getString("shopId");
                    if (jsonObject.has("userName"))
                        shopInfoBean.userName = jsonObject.getString("userName");
                    if (jsonObject.has("shopName"))
                        shopInfoBean.shopName = jsonObject.getString("shopName");
                    if (jsonObject.has("shopLogo"))
                        shopInfoBean.shopLogo = jsonObject.getString("shopLogo");

                    if (jsonObject.has("sellAmount"))
                        shopInfoBean.todaySellAmount = jsonObject.getString("sellAmount");
                    if (jsonObject.has("balance"))
                        shopInfoBean.accountBalance = jsonObject.getString("balance");
                    if (jsonObject.has("totalAmount"))
                        shopInfoBean.allSellAmount = jsonObject.getString("totalAmount");
                    if (jsonObject.has("saleAmount"))
                        shopInfoBean.saleAmount = jsonObject.getString("saleAmount");

                    if (jsonObject.has("describe"))
                        shopInfoBean.shopDescribe = jsonObject.getString("describe");
                    // getDouble throws if lng or lat is present but not numeric, which sends
                    // control to the catch block and keeps the old cache.
                    if (jsonObject.has("lng"))
                        shopInfoBean.lon = jsonObject.getDouble("lng");
                    if (jsonObject.has("lat"))
                        shopInfoBean.lat = jsonObject.getDouble("lat");
                    if (jsonObject.has("mapAddress"))
                        shopInfoBean.mapAddress = jsonObject.getString("mapAddress");
                    if (jsonObject.has("memberId"))
                        shopInfoBean.memberId = jsonObject.getString("memberId");

                    // Setting the cache only here, after parsing, is what lets later reads through
                    // getShopInfoBean or the return value of getShopInfo see this profile.
                    ShopManager.this.shopInfoBean = shopInfoBean;

                    response.shopInfoBean = shopInfoBean;

                } catch (Exception e) {
                    e.printStackTrace();
                    // When the body is not valid JSON or has a bad lng/lat value, the caller still
                    // gets the previously cached profile, if any, together with the generic error
                    // text, so a screen can keep showing old data.
                    response.isSuccee = false;
                    if (ShopManager.this.shopInfoBean != null) {
                        response.shopInfoBean = ShopManager.this.shopInfoBean;
                    }
                    response.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
                }

                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors follow the same fallback to the cached profile, but the
                // message comes from VolleyErrorHelper and the raw error is attached.
                response.error = error;
                response.isSuccee = false;
                if (ShopManager.this.shopInfoBean != null) {
                    response.shopInfoBean = ShopManager.this.shopInfoBean;
                }
                response.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());

                if (listener != null) {
                    listener.onResponse(response);
                }


            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Every request here assembles its headers the same way: base headers built with
                // the string "1.0", then the token headers added to that map.
                Map<String, String> baseMap = HttpParamsUtil.getMallBaseHeaders("1.0");
                baseMap = HttpParamsUtil.getTokenIdBaseHeaders(baseMap);
                return baseMap;
            }
        };

        // Disabling the queue's cache makes every call go to the network, so the listener sees the
        // server's current values rather than a stored reply.
        request.setShouldCache(false);

        ApplicationController.getInstance().

                addToRequestQueue(request);
        return shopInfoBean;
    }

    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }

    //商户登录
    public void shopLogin(final ResponseListener listener) {
        // The reply body is ignored; any response the queue delivers as a success counts as a
        // successful login.
        final ResultResponse response = new ResultResponse();

        StringRequest request = new StringRequest(StringRequest.Method.GET, HttpParamsUtil.getShopLoginUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String responseStr) {

                response.isSuccee = true;

                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                response.error = error;
                response.isSuccee = false;
                response.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> baseMap = HttpParamsUtil.getMallBaseHeaders("1.0");
                baseMap = HttpParamsUtil.getTokenIdBaseHeaders(baseMap);
                return baseMap;
            }
        };

        request.setShouldCache(false);

        ApplicationController.getInstance().

                addToRequestQueue(request);
    }

    //更新商户logo
    public void uploadShopLogo(byte[] bytes, final ResponseListener listener) {
        final PictureResponse response = new PictureResponse();

        // The single image is wrapped in a list because the request body is supplied through
        // getPostBodyByte, which returns a list of byte arrays; the list holds the caller's own
        // array, not a copy made here.
        final ArrayList<byte[]> list = new ArrayList();
        list.add(bytes);

        if (list.size() == 0) {
            response.isSuccee = false;
            response.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
            listener.onResponse(response);
            return;
        }

        StringRequest request = new StringRequest(8, HttpParamsUtil.getUpdateShopLogoUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String responseStr) {

                try {
                    response.isSuccee = true;
                    // Success requires a JSON body with a path string, which is copied into
                    // response.path; a non-JSON body or a missing path makes the constructor or
                    // getString throw, and the result is reported as a failure with no message.
                    JSONObject josnObject = new JSONObject(responseStr);
                    response.path = josnObject.getString("path");
                } catch (Exception e) {
                    e.printStackTrace();
                    response.isSuccee = false;
                }

                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Unlike the other error callbacks, this one does not store the VolleyError itself
                // on the response; only its message is passed on.
                response.isSuccee = false;
                response.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());

                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // The upload uses the picture base headers rather than the mall ones, with the
                // token headers added on top.
                Map<String, String> baseMap = HttpParamsUtil.getPictureBaseHeaders("1.0");
                baseMap = HttpParamsUtil.getTokenIdBaseHeaders(baseMap);
                return baseMap;
            }

            @Override
            public ArrayList<byte[]> getPostBodyByte() {
                return list;
            }
        };
        request.setShouldCache(false);

        ApplicationController.getInstance().addToRequestQueue(request);
    }

    //更新商户信息
    public void updateShopInfo(final ShopInfoBean bean, final ResponseListener listener) {
        final ResultResponse response = new ResultResponse();

        StringRequest request = new StringRequest(StringRequest.Method.POST, HttpParamsUtil.getUpdateShopInfoUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String responseStr) {

                // Clearing the cache after a successful update means the next getShopInfo returns
                // null and its fetch refills the cache with the server's copy, instead of serving
                // the pre-update profile; the reply body is not read.
                shopInfoBean = null;

                response.isSuccee = true;

                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                response.isSuccee = false;
                response.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());

                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> baseMap = HttpParamsUtil.getMallBaseHeaders("1.0");
                baseMap = HttpParamsUtil.getTokenIdBaseHeaders(baseMap);
                return baseMap;
            }

            @Override
            protected Map<String, Object> getParams() {
                // bean must be non-null. shopLogo is sent under shopLogoAddress and lon under lng.
                // Coordinates become decimal text, so lon 120.5 becomes "120.5". mapAddress goes
                // through String.valueOf, so a null address is sent as the text "null".
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("shopName", bean.shopName);
                map.put("shopDescribe", bean.shopDescribe);
                map.put("shopLogoAddress", bean.shopLogo);
                map.put("lng", String.valueOf(bean.lon));
                map.put("lat", String.valueOf(bean.lat));
                map.put("mapAddress", String.valueOf(bean.mapAddress));
                return map;
            }
        };

        request.setShouldCache(false);

        ApplicationController.getInstance().

                addToRequestQueue(request);

    }


    //获取收支图/单量图
    public void getGraph(int width, int height, String path, int type, final ResponseListener listener) {

        // Width, height and type become query parameters after the path: path "money", width 600,
        // height 300 and type 2 give the graph base URL followed by money?w=600&h=300&number=2.
        String mUrl = HttpParamsUtil.getShopGraphUrl() + path + "?w=" + width + "&h=" + height + "&number=" + type;

        // The same width and height are also handed to ImageRequest, with the RGB_565 config,
        // which stores two bytes per pixel and no alpha channel.
        Request<Bitmap> imageRequest = new ImageRequest(mUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                // Each callback builds its own response object. The listener must be non-null here
                // because both callbacks call it without a check.
                GraphResultResponse response = new GraphResultResponse();
                response.isSuccee = true;
                response.bitmap = bitmap;
                listener.onResponse(response);
            }
        }, width, height, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                GraphResultResponse response = new GraphResultResponse();
                // A failure carries neither message nor error, only isSuccee false, so callers can
                // tell only that the image did not load.
                response.isSuccee = false;
                listener.onResponse(response);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> baseMap = HttpParamsUtil.getMallBaseHeaders("1.0");
                baseMap = HttpParamsUtil.getTokenIdBaseHeaders(baseMap);
                return baseMap;
            }
        };


        imageRequest.setShouldCache(false);
        ApplicationController.getInstance().

                addToRequestQueue(imageRequest);
    }


    //获取收支图/单量图所需数据
    public void getGraphData(int type, final ResponseListener listener) {

        // The type is appended directly as number=<type>; no ? or & is inserted here.
        final String url = HttpParamsUtil.getShopGraphDataUrl() + "number=" + type;

        final GraphResultResponse response = new GraphResultResponse();

        StringRequest request = new StringRequest(StringRequest.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String responseStr) {

                try {
                    response.isSuccee = true;

                    JSONObject jsonObject = new JSONObject(responseStr);

                    // An empty object such as {} skips this block, so the reply counts as a
                    // success but graphDataBean is left unset.
                    if (jsonObject != null && jsonObject.length() > 0) {

                        GraphDataBean dataBean = new GraphDataBean();

                        // The four series keys are all optional and parsed the same way. An absent
                        // key leaves that list field untouched, an empty array gives an empty
                        // list, and each element becomes one point. For example
                        // {"time":"10:00","value":12.5} under amount becomes a MoneyGraphBean with
                        // time "10:00" and moneyNum 12.5.
                        if (jsonObject.has("amount")) {
                            ArrayList<MoneyGraphBean> moneyGraphs = new ArrayList<>();
                            JSONArray moneyArray = jsonObject.getJSONArray("amount");

                            if (moneyArray != null && moneyArray.length() > 0) {
                                for (int i = 0; i < moneyArray.length(); i++) {

                                    JSONObject moneyObject = moneyArray.getJSONObject(i);
                                    if (moneyObject != null) {
                                        MoneyGraphBean bean = new MoneyGraphBean();
                                        // An element missing time or value throws and fails the
                                        // whole parse, not just that point.
                                        bean.time = moneyObject.getString("time");
                                        bean.moneyNum = moneyObject.getDouble("value");
                                        moneyGraphs.add(bean);
                                    }
                                }
                            }

                            dataBean.moneyGraphBeans = moneyGraphs;
                        }

                        // disAmount fills a separate list, disMoneyGraphBeans, with the same
                        // element shape as amount.
                        if (jsonObject.has("disAmount")) {
                            ArrayList<MoneyGraphBean> moneyGraphs = new ArrayList<>();
                            JSONArray moneyArray = jsonObject.getJSONArray("disAmount");

                            if (moneyArray != null && moneyArray.length() > 0) {
                                for (int i = 0; i < moneyArray.length(); i++) {

                                    JSONObject moneyObject = moneyArray.getJSONObject(i);
                                    if (moneyObject != null) {
                                        MoneyGraphBean bean = new MoneyGraphBean();
                                        bean.time = moneyObject.getString("time");
                                        bean.moneyNum = moneyObject.getDouble("value");
                                        moneyGraphs.add(bean);
                                    }
                                }
                            }

                            dataBean.disMoneyGraphBeans = moneyGraphs;
                        }


                        if (jsonObject.has("count")) {
                            ArrayList<OrderGraphBean> orderGraphs = new ArrayList<>();
                            JSONArray orderArray = jsonObject.getJSONArray("count");
                            if (orderArray != null && orderArray.length() > 0) {
                                for (int i = 0; i < orderArray.length(); i++) {

                                    JSONObject orderObject = orderArray.getJSONObject(i);
                                    if (orderObject != null) {
                                        OrderGraphBean bean = new OrderGraphBean();
                                        bean.time = orderObject.getString("time");
                                        // Order counts are read with getInt, while the money
                                        // series above use getDouble.
                                        bean.orderNum = orderObject.getInt("value");
                                        orderGraphs.add(bean);
                                    }
                                }
                            }
                            dataBean.orderGraphBeans = orderGraphs;
                        }

                        // disCount mirrors count and fills disOrderGraphBeans.
                        if (jsonObject.has("disCount")) {
                            ArrayList<OrderGraphBean> orderGraphs = new ArrayList<>();
                            JSONArray orderArray = jsonObject.getJSONArray("disCount");
                            if (orderArray != null && orderArray.length() > 0) {
                                for (int i = 0; i < orderArray.length(); i++) {

                                    JSONObject orderObject = orderArray.getJSONObject(i);
                                    if (orderObject != null) {
                                        OrderGraphBean bean = new OrderGraphBean();
                                        bean.time = orderObject.getString("time");
                                        bean.orderNum = orderObject.getInt("value");
                                        orderGraphs.add(bean);
                                    }
                                }
                            }
                            dataBean.disOrderGraphBeans = orderGraphs;
                        }


                        // Unlike the series, these four totals are required. A missing key makes
                        // getString throw, so the reply is reported as failed and graphDataBean is
                        // never set, even if every series parsed.
                        dataBean.nowMoney = jsonObject.getString("now_amount");
                        dataBean.yesMoney = jsonObject.getString("yes_amount");
                        dataBean.nowOrder = jsonObject.getString("now_count");
                        dataBean.yesOrder = jsonObject.getString("yes_count");

                        response.graphDataBean = dataBean;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure sets no message, unlike the network error path below, which
                    // fills it from VolleyErrorHelper.
                    response.isSuccee = false;
                }

                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                response.isSuccee = false;
                response.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());

                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> baseMap = HttpParamsUtil.getMallBaseHeaders("1.0");
                baseMap = HttpParamsUtil.getTokenIdBaseHeaders(baseMap);
                return baseMap;
            }
        };

        // As with the other requests, caching is off, so each refresh of the chart data asks the
        // server again.
        request.setShouldCache(false);

        ApplicationController.getInstance().addToRequestQueue(request);
    }
}
