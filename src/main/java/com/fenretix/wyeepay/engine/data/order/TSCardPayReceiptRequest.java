/*
 * Builds an authenticated request that submits a card-payment receipt. getParams merges order data
 * from a TSCardPayInfoBean with terminal transaction data from a TSPacketBean and can attach a
 * signature image as Base64 PNG. Headers come from HttpParamsUtil in the same way as in the other
 * order requests. Both beans are read only when parameters are requested, so changes made to them
 * before then are the ones sent.
 */
package com.fenretix.wyeepay.engine.data.order;

import android.util.Base64;

import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.engine.data.order.bean.TSCardPayInfoBean;
import com.fenretix.wyeepay.engine.data.order.bean.TSPacketBean;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class TSCardPayReceiptRequest extends StringRequest {

    final OrderManager orderManager;
    final TSPacketBean tsPacketBean;
    final TSCardPayInfoBean tsCardPayInfoBean;
    final byte[] buff;

    TSCardPayReceiptRequest(OrderManager orderManager, int method, String url,
                            Response.Listener<String> listener,
                            Response.ErrorListener errorListener, TSCardPayInfoBean tsCardPayInfoBean,
                            TSPacketBean tsPacketBean, byte[] buff) {
        super(method,url,listener,errorListener);
        this.orderManager = orderManager;
        this.tsCardPayInfoBean = tsCardPayInfoBean;
        this.tsPacketBean = tsPacketBean;
        this.buff = buff;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String,String> headers = HttpParamsUtil.getMallBaseHeaders("1.0");

        headers = HttpParamsUtil.getTokenIdBaseHeaders(headers);

        return headers;
    }

    @Override
    protected Map<String, Object> getParams() {

        Map<String, Object> params = new HashMap<String, Object>();

        params.put("orderId", tsCardPayInfoBean.orderId);
        // Fields with a null guard are sent as empty strings so their keys are still present.
        // orderId, cardNo and transType are passed as they are.
        params.put("merchantId", tsCardPayInfoBean.merchantNo == null ? "" : tsCardPayInfoBean.merchantNo);
        params.put("terminalNo", tsPacketBean.terminalCode == null ? "" : tsPacketBean.terminalCode);
        params.put("equipNo", tsCardPayInfoBean.equipNo == null ? "" : tsCardPayInfoBean.equipNo);
        params.put("cardNo", tsPacketBean.cardNo);
        // transType carries the bean's expenseType, the field SoleCardPayInfoResponseListener
        // fills from its expenseType key.
        params.put("transType", tsCardPayInfoBean.expenseType);
        params.put("batchNo", tsPacketBean.batchNo == null ? "" : tsPacketBean.batchNo);
        params.put("voucherNo", tsPacketBean.voucherNo == null ? "" : tsPacketBean.voucherNo);
        // The packet's referno and date1 are sent under refNo and tradeDate, the same key names
        // ReceiptInfoResponseListener reads back.
        params.put("refNo", tsPacketBean.referno == null ? "" : tsPacketBean.referno);
        params.put("authCode", tsPacketBean.authCode == null ? "" : tsPacketBean.authCode);
        params.put("tradeDate", tsPacketBean.date1 == null ? "" : tsPacketBean.date1);

        // Signature image is sent as Base64-encoded PNG
        if (buff != null) {
            // Base64.DEFAULT inserts line breaks into long output, and the server receives that
            // text unchanged.
            params.put("signFile", Base64.encodeToString(buff, Base64.DEFAULT));
            params.put("fileType", "png");
        }

        return params;
    }
}
