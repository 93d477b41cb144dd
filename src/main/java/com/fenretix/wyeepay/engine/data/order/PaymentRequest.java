package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Submits a payment for one order, and the five values passed in become the form parameters built
 * in getParams. The first constructor sends the payer's details (name, idNo, mobileNo,
 * paymentType); the second a card payment (implementSerialNumber, data, amount, mac), with data
 * and mac passed through unchanged. There is no null-to-"" substitution here, so null values go
 * into the map as they are.
 */
class PaymentRequest extends StringRequest
{

    final OrderManager orderManager;
    final String orderId;
    final String name;
    final String idCard;
    final String mobileNo;
    final String paymentType;
    final String implementSerialNumber;
    final String data;
    final double amount;
    final String mac;
    /** True when built by the card-payment constructor. */
    final boolean cardPayment;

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
        this.implementSerialNumber = null;
        this.data = null;
        this.amount = 0;
        this.mac = null;
        this.cardPayment = false;
    }

    PaymentRequest(OrderManager orderManager, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                   String orderId, String implementSerialNumber, String data, double amount, String mac) {
        super(method, url, listener, errorListener);
        this.orderManager = orderManager;
        this.orderId = orderId;
        this.name = null;
        this.idCard = null;
        this.mobileNo = null;
        this.paymentType = null;
        this.implementSerialNumber = implementSerialNumber;
        this.data = data;
        this.amount = amount;
        this.mac = mac;
        this.cardPayment = true;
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
        if (cardPayment) {
            params.put("implementSerialNumber", implementSerialNumber);
            params.put("data", data);
            // amount is put as a boxed Double, unlike the other entries, which are strings.
            params.put("amount", amount);
            params.put("mac", mac);
            return params;
        }
        params.put("name", name);
        // The field is idCard but the server key is "idNo", so renaming either side breaks the
        // mapping.
        params.put("idNo", idCard);
        params.put("mobileNo", mobileNo);
        params.put("paymentType", paymentType);
        return params;
    }

}
