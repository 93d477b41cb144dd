/*
 * Serializable base for card payment info: amount as a double, plus ids, a callback URL and user
 * credentials. The LS and TS beans extend it.
 */
package com.fenretix.wyeepay.engine.data.order.bean;

import java.io.Serializable;

public class SoleCardPayInfoBean
    implements Serializable
{

    public double amount;
    public String callbackUrl;
    public String orderId;
    public String password;
    public String paymentId;
    public String requestId;
    public String userName;

    public SoleCardPayInfoBean()
    {
    }
}
