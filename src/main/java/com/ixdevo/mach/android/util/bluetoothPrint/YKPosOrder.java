/*
 * Plain data holder with no methods: every field is public and mutable, so callers fill and read
 * it directly, and each field stays null until it is assigned.
 */
package com.ixdevo.mach.android.util.bluetoothPrint;

import android.graphics.Bitmap;

public class YKPosOrder {
    public String terminalId;
    public String merchant_number;
    public String owner_name;

    public String mackName;
    public String bankName;
    public String cardNO;
    public String validDate;


    public String transactionStatue;//选中订单的支付状态
    public String transactionType;//选中订单的支付方式
    public String transactionTime;//交易时间
    public String amount;//交易金额

    public String orderQueryNo; //流水号
    public String authId; //授权号
    public String referenceId; //参考号
    public String posBatchNo; //批次号
    public String trans_seq; //交易终端流水号
    public String income_bank_id;
    public String goods_name;  //商品名称
    public String goods_type;  //商品种类
    public String goods_detail;    //商品描述

    /**
     * The only non-string field, so the signature image is carried as an in-memory Bitmap.
     */
    public Bitmap signature;//签名
}
