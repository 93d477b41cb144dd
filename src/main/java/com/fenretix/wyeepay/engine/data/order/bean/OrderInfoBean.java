/*
 * Serializable summary of one order, with amounts, receiver, payer and status held as strings, and
 * constants for paymentType values. pictureList starts null, unlike the list fields in most
 * sibling beans.
 */
package com.fenretix.wyeepay.engine.data.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderInfoBean
    implements Serializable
{

    /**
     * These upper-case codes differ from the lower-case PAY_ constants in PayOrderInfosBean, and
     * the QR code type is "EXPRESS" here. A value from one set therefore never equals the matching
     * value from the other.
     */
    public static final String PAY_TYPE_ALIPAY = "ALIPAY";
    public static final String PAY_TYPE_LSPOS = "POS";
    public static final String PAY_TYPE_QRCODE = "EXPRESS";
    public static final String PAY_TYPE_TSPOS = "TSPOS";
    public static final String PAY_TYPE_WEIXIN = "WEIXIN";
    private static final long serialVersionUID = 1L;
    public String agency;
    public String createDateTime;
    public String goodsCount;
    public String id;
    public String idNum;
    public boolean isReceipt;
    public String lastUpdateTime;
    public String orderAmount;
    public String orderUrl;
    public String payAmount;
    public String payerName;
    public String paymentType;
    public String pictureAddress;
    public ArrayList<String> pictureList;
    public String privilegeAmount;
    public String receiverAddress;
    public String receiverName;
    public String receiverPhone;
    public String requestId;
    public String shopId;
    public String status;

    public OrderInfoBean()
    {
    }
}
