/*
 * Serializable shipping option with company, cost and number held as strings, and an isCheck flag
 * that defaults to false.
 */
package com.fenretix.wyeepay.engine.data.order.bean;

import java.io.Serializable;

public class MallExpressBean
    implements Serializable
{

    public String code;
    public String createDateTime;
    public String expressCompany;
    public String expressCost;
    public String expressNum;
    public String id;
    public boolean isCheck;
    public String orderId;

    public MallExpressBean()
    {
    }
}
