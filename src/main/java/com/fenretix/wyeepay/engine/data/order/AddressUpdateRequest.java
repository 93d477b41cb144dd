/*
 * Builds the authenticated request that sends an edited address. Headers come from HttpParamsUtil,
 * and the body fields are read from the MallAddressBean when the request asks for its params.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.engine.data.order.bean.MallAddressBean;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class AddressUpdateRequest extends StringRequest {

    final OrderManager orderManager;
    final MallAddressBean addressBean;

    AddressUpdateRequest(OrderManager orderManager, int method, String url,
                         Response.Listener<String> listener, Response.ErrorListener errorListener,
                         MallAddressBean addressBean) {
        super(method, url, listener, errorListener);
        this.orderManager = orderManager;
        this.addressBean = addressBean;
    }

    /**
     * Uses the same header chain as CancelOrderRequest: base headers built with "1.0", then passed
     * through getTokenIdBaseHeaders.
     */
    @Override
    public Map<String, String> getHeaders() {
        return HttpParamsUtil.getTokenIdBaseHeaders(HttpParamsUtil.getMallBaseHeaders("1.0"));
    }

    @Override
    protected Map<String, Object> getParams() {
        Map<String, Object> param = new HashMap<>();
        // Seven fields are sent, and each null is replaced by "", so the map never holds null.
        // orderId and createDateTime are not sent. For example, a bean whose postcode is null
        // sends postcode as an empty string.
        param.put("receiverName", addressBean.receiverName == null ? "" : addressBean.receiverName);
        param.put("postcode", addressBean.postcode == null ? "" : addressBean.postcode);
        param.put("province", addressBean.province == null ? "" : addressBean.province);
        param.put("city", addressBean.city == null ? "" : addressBean.city);
        param.put("region", addressBean.region == null ? "" : addressBean.region);
        param.put("receiverTel", addressBean.receiverTel == null ? "" : addressBean.receiverTel);
        param.put("detail", addressBean.detail == null ? "" : addressBean.detail);
        return param;
    }
}
