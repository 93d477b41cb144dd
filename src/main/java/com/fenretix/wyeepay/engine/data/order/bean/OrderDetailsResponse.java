/*
 * Result response carrying one OrderDetailsBean, which stays null unless assigned.
 */
package com.fenretix.wyeepay.engine.data.order.bean;

import com.fenretix.wyeepay.engine.bean.ResultResponse;

public class OrderDetailsResponse extends ResultResponse
{

    public OrderDetailsBean orderDetailsBean;

    public OrderDetailsResponse()
    {
    }
}
