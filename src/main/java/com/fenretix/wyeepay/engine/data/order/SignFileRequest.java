/*
 * Builds an authenticated request that uploads a signature image for an order. getHeaders combines
 * the base headers and the token headers from HttpParamsUtil. getParams sends the order id, the
 * equipment number and, when bytes were given, the image as Base64 text. The pay-info bean and the
 * byte array are kept from construction until the request framework asks for parameters.
 */
package com.fenretix.wyeepay.engine.data.order;

import android.util.Base64;

import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.engine.data.order.bean.TSCardPayInfoBean;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class SignFileRequest extends StringRequest {

    final OrderManager orderManager;
    final TSCardPayInfoBean tsCardPayInfoBean;
    final byte[] buff;

    SignFileRequest(OrderManager orderManager, int method, String url,
                    Response.Listener<String> listener, Response.ErrorListener errorListener,
                    TSCardPayInfoBean tsCardPayInfoBean, byte[] buff) {
        super(method, url, listener, errorListener);
        this.orderManager = orderManager;
        this.tsCardPayInfoBean = tsCardPayInfoBean;
        this.buff = buff;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The base header map is built first and passed to getTokenIdBaseHeaders, and the map that
        // call returns is the one sent.
        Map<String, String> headers = HttpParamsUtil.getMallBaseHeaders("1.0");

        headers = HttpParamsUtil.getTokenIdBaseHeaders(headers);

        return headers;
    }

    @Override
    protected Map<String, Object> getParams() {

        Map<String, Object> params = new HashMap<String, Object>();

        params.put("orderId", tsCardPayInfoBean.orderId);
        // A null equipNo is sent as an empty value so the key is still present. orderId has no
        // such guard.
        params.put("implementSerialNumber", tsCardPayInfoBean.equipNo == null ? "" : tsCardPayInfoBean.equipNo);

        // Signature image is sent as Base64-encoded PNG
        if (buff != null) {
            // With a null buff, neither signFile nor fileType is sent, so the request carries only
            // the two ids.
            params.put("signFile", Base64.encodeToString(buff, Base64.DEFAULT));
            params.put("fileType", "png");
        }

        return params;
    }
}
