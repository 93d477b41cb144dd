/*
 * Adds equipment and merchant numbers and an expenseType, with "common" and "rightnow" defined as
 * its constant values.
 */
package com.fenretix.wyeepay.engine.data.order.bean;

public class TSCardPayInfoBean extends SoleCardPayInfoBean
{

    public static final String TYPE_COMMON = "common";
    public static final String TYPE_RIGHTNOW = "rightnow";
    public String equipNo;
    public String expenseType;
    public String merchantNo;

    public TSCardPayInfoBean()
    {
    }
}
