/*
 * Result response carrying one TSCardPayInfoBean, which stays null unless assigned.
 */
package com.fenretix.wyeepay.engine.data.order.bean;

import com.fenretix.wyeepay.engine.bean.ResultResponse;

public class TSCardPayInfoResponse extends ResultResponse
{

    public TSCardPayInfoBean bean;

    public TSCardPayInfoResponse()
    {
    }
}
