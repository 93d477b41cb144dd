package com.fenretix.wyeepay.engine.data.order.bean;

import com.fenretix.wyeepay.engine.bean.ResultResponse;

/**
 * XGDPayResultErrorListener sets error, isSuccee and message on this object after a network error.
 * orderId and status are left untouched there.
 */
public class XGDPayResultResponse extends ResultResponse
{

    public String orderId;
    public String status;

    public XGDPayResultResponse()
    {
    }
}
