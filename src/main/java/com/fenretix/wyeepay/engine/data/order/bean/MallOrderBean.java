/*
 * Serializable mall order with amounts, status and request id held as strings. Its GoodsInfoBean
 * items sit in a list that starts empty, so an order with no goods has zero items.
 */
package com.fenretix.wyeepay.engine.data.order.bean;

import com.fenretix.wyeepay.engine.data.goods.bean.GoodsInfoBean;

import java.io.Serializable;
import java.util.ArrayList;

public class MallOrderBean
    implements Serializable
{

    public String agency;
    public String createDateTime;
    public ArrayList<GoodsInfoBean> goodsInfobeans;
    public String id;
    public String orderAmount;
    public String payAmount;
    public String privilegeAmount;
    public String requestId;
    public String status;

    public MallOrderBean()
    {
        goodsInfobeans = new ArrayList();
    }
}
