/*
 * Result response for a page of OrderInfoBean results, with page and totle counters and a list
 * that starts empty.
 */
package com.fenretix.wyeepay.engine.data.order.bean;

import com.fenretix.wyeepay.engine.bean.ResultResponse;

import java.util.ArrayList;

public class OrderListResponse extends ResultResponse
{

    public ArrayList<OrderInfoBean> orderInfoBeans;
    public int page;
    public int totle;

    public OrderListResponse()
    {
        orderInfoBeans = new ArrayList();
    }
}
