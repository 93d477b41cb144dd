/*
 * Result response carrying one PayOrderInfosBean, which stays null unless assigned.
 */
package com.fenretix.wyeepay.engine.data.order.bean;

import com.fenretix.wyeepay.engine.bean.ResultResponse;

public class OrderCreateResponse extends ResultResponse
{

    public PayOrderInfosBean payOrderInfosBean;

    public OrderCreateResponse()
    {
    }
}
