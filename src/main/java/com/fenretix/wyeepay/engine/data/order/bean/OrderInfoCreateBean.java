/*
 * Serializable order-creation payload. Its request id and pay amount start as empty strings and
 * its GoodsInfoBean list starts empty, so none of the three is null after construction.
 */
package com.fenretix.wyeepay.engine.data.order.bean;

import com.fenretix.wyeepay.engine.data.goods.bean.GoodsInfoBean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderInfoCreateBean
    implements Serializable
{

    private static final long serialVersionUID = 1L;
    public ArrayList<GoodsInfoBean> goodsInfoBeans;
    public String payAmount;
    public String requestId;

    public OrderInfoCreateBean()
    {
        requestId = "";
        payAmount = "";
        goodsInfoBeans = new ArrayList();
    }
}
