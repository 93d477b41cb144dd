/*
 * Serializable payment options for orders. Boolean flags mark which channels apply, int limits sit
 * beside some of them, and the PAY_ constants give lower-case channel names.
 */
package com.fenretix.wyeepay.engine.data.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PayOrderInfosBean
    implements Serializable
{

    public static final String PAY_ALIPAY = "alipay";
    public static final String PAY_LSPOS = "pos";
    public static final String PAY_QRCODE = "qrcode";
    public static final String PAY_TSPOS = "tspos";
    public static final String PAY_WEIXIN = "weixin";
    public static final String PAY_XGDPOS = "xgdpos";
    public int aliLimit;
    public double allMoney;
    public String id;
    public String idNum;
    /**
     * The six channel flags match the six PAY_ constants. All default to false, so a channel stays
     * off unless set.
     */
    public boolean isAlipay;
    public boolean isLSPos;
    public boolean isQrcode;
    public boolean isRealName;
    public boolean isTSPos;
    public boolean isWeixin;
    public boolean isXGDPos;
    public String payerName;
    public int posLimit;
    public String scanCodeUrl;
    public int wxLimit;
    public ArrayList<OrderInfoBean> orderInfoBeans;

    public PayOrderInfosBean()
    {
        orderInfoBeans = new ArrayList();
    }
}
