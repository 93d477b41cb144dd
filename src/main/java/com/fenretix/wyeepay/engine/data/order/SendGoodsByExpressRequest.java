/*
 * Builds the request that posts express shipping details. Headers come from HttpParamsUtil with
 * "1.0", and the body holds the tracking number and company from a MallExpressBean.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.engine.data.order.bean.MallExpressBean;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class SendGoodsByExpressRequest extends StringRequest {

    final OrderManager orderManager;
    final MallExpressBean expressBean;

    SendGoodsByExpressRequest(OrderManager orderManager, int method, String url, Response.Listener<String> listener,
                              Response.ErrorListener errorListener, MallExpressBean expressBean) {
        super(method, url, listener, errorListener);
        this.orderManager = orderManager;
        this.expressBean = expressBean;
    }

    @Override
    public Map<String, String> getHeaders() {
        return HttpParamsUtil.getTokenIdBaseHeaders(HttpParamsUtil.getMallBaseHeaders("1.0"));
    }

    @Override
    protected Map<String, Object> getParams() {
        // Null fields are sent as "", so a bean with expressNum set and no company posts the
        // number with an empty expressCompany. The bean's code and id are not sent.
        Map<String, Object> params = new HashMap<>();
        // the tracking number is sent as "expressCode"
        params.put("expressCode", expressBean.expressNum == null ? "" : expressBean.expressNum);
        params.put("expressCompany",
                expressBean.expressCompany == null ? "" : expressBean.expressCompany);
        return params;
    }
}
