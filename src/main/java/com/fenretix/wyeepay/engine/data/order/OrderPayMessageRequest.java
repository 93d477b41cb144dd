/*
 * Builds a string request that sends four form fields (a kaptcha value, its id, a notice number
 * and a notice URL) with headers from HttpParamsUtil. The constructor only stores the values, and
 * getParams reads them later, so they are fixed once the request is built.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class OrderPayMessageRequest extends StringRequest
{
    final OrderManager orderManager;
    final String kaptcha;
    final String kaptchaId;
    final String noticeNum;
    final String noticeUrl;

    /**
     * Returns a new map on each call. A null field is still put under its key, because HashMap
     * accepts null values.
     */
    protected Map<String, Object> getParams()
    {
        HashMap hashmap = new HashMap();
        hashmap.put("kaptchaId", kaptchaId);
        hashmap.put("kaptcha", kaptcha);
        hashmap.put("noticeNum", noticeNum);
        hashmap.put("noticeUrl", noticeUrl);
        return hashmap;
    }

    /**
     * The mall headers for "1.0" are built first and handed to getTokenIdBaseHeaders, and that
     * call's result is what the request sends.
     */
    public Map<String, String> getHeaders()
    {
        return HttpParamsUtil.getTokenIdBaseHeaders(HttpParamsUtil.getMallBaseHeaders("1.0"));
    }

    /**
     * method, url and both listeners go to StringRequest. The last four strings are the values
     * getParams sends.
     */
    OrderPayMessageRequest(OrderManager orderManager, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String kaptchaId, 
            String kaptcha, String noticeNum, String noticeUrl)
    {
        super(method, url, listener, errorListener);
        this.orderManager = orderManager;
        this.kaptchaId = kaptchaId;
        this.kaptcha = kaptcha;
        this.noticeNum = noticeNum;
        this.noticeUrl = noticeUrl;
    }
}
