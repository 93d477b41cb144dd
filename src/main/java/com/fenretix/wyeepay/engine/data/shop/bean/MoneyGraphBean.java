/*
 * One amount-chart point: a double value with its time text.
 */
package com.fenretix.wyeepay.engine.data.shop.bean;

public class MoneyGraphBean {
    public double moneyNum;
    public String time;
}
