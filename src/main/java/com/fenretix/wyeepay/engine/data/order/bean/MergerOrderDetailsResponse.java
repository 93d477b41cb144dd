/*
 * Result response with an id, a pay amount, a scan code URL and an OrderDetailsBean list. Unlike
 * sibling responses, that list starts null.
 */
package com.fenretix.wyeepay.engine.data.order.bean;

import com.fenretix.wyeepay.engine.bean.ResultResponse;

import java.util.ArrayList;

public class MergerOrderDetailsResponse extends ResultResponse
{

    public String id;
    public ArrayList<OrderDetailsBean> orderDetailsBeans;
    public String payAmount;
    public String scanCodeUrl;

    public MergerOrderDetailsResponse()
    {
    }
}
