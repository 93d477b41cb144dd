/*
 * Serializable goods line with id, name and picture address, and with count and price held as
 * strings.
 */
package com.fenretix.wyeepay.engine.data.order.bean;

import java.io.Serializable;

public class OrderDetailsCreateBean
    implements Serializable
{

    public String goodsCount;
    public String goodsId;
    public String goodsName;
    public String goodsPrice;
    public String pictureAddress;

    public OrderDetailsCreateBean()
    {
    }
}
