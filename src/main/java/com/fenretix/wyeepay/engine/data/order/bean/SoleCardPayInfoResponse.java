/*
 * Result response carrying one SoleCardPayInfoBean, which stays null unless assigned.
 */
package com.fenretix.wyeepay.engine.data.order.bean;

import com.fenretix.wyeepay.engine.bean.ResultResponse;

public class SoleCardPayInfoResponse extends ResultResponse
{

    public SoleCardPayInfoBean bean;

    public SoleCardPayInfoResponse()
    {
    }
}
