/*
 * Query holder with name, page, size and a status field, with four status strings defined as
 * constants here. Unlike the beans, it is not Serializable.
 */
package com.fenretix.wyeepay.engine.data.order.bean;

public class OrderSearchRequest
{

    public static final String ORDER_STATUS_NOTPAID = "notPaid";
    public static final String ORDER_STATUS_NOTSEND = "notSend";
    public static final String ORDER_STATUS_SEND = "send";
    public static final String ORDER_STATUS_SUCCEE = "success";
    public String orderName;
    public int page;
    public int size;
    public String status;

    public OrderSearchRequest()
    {
    }
}
