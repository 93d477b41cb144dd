/*
 * Result response carrying one ReceiptInfoBean, which stays null unless assigned.
 */
package com.fenretix.wyeepay.engine.data.order.bean;

import com.fenretix.wyeepay.engine.bean.ResultResponse;

public class ReceiptResultResponse extends ResultResponse
{

    public ReceiptInfoBean infoBean;

    public ReceiptResultResponse()
    {
    }
}
