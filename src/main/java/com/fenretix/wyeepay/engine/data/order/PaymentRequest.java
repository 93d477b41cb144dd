package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Submits a payment for one order, and the five values passed in become the form parameters built
 * in getParams.
 */
class PaymentRequest extends StringRequest
{

    final OrderManager orderManager;
    final String orderId;
    final String name;
    final String idCard;
    final String mobileNo;
    final String paymentType;

    PaymentRequest(OrderManager orderManager, int method, String url,
                    Response.Listener<String> listener, Response.ErrorListener errorListener,
                   String orderId, String name, String idCard, String mobileNo, String paymentType)
    {
        super(method, url, listener, errorListener);
        this.orderManager = orderManager;
        this.orderId = orderId;
        this.name = name;
        this.idCard = idCard;
        this.mobileNo = mobileNo;
        this.paymentType = paymentType;
    }

    @Override
    public Map<String, String> getHeaders()
    {
        return HttpParamsUtil.getTokenIdBaseHeaders(HttpParamsUtil.getMallBaseHeaders("1.0"));
    }

    @Override
    protected Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("name", name);
        // The field is idCard but the server key is "idNo", so renaming either side breaks the
        // mapping.
        params.put("idNo", idCard);
        params.put("mobileNo", mobileNo);
        params.put("paymentType", paymentType);
        return params;
    }

}
