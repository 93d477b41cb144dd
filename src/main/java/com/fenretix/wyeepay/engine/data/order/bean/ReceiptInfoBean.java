/*
 * Serializable card payment receipt with merchant, terminal, batch, voucher and reference numbers,
 * plus amount, trade date and a signature file URL, all held as strings.
 */
package com.fenretix.wyeepay.engine.data.order.bean;

import java.io.Serializable;

public class ReceiptInfoBean
    implements Serializable
{

    public String amount;
    public String authCode;
    public String batchNo;
    public String cardNo;
    public String merchantId;
    public String merchantName;
    public String refNo;
    public String signFileUrl;
    public String terminalNo;
    public String tradeDate;
    public String tradeType;
    public String voucherNo;

    public ReceiptInfoBean()
    {
    }
}
