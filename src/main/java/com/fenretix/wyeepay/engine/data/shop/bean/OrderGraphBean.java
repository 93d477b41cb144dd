/*
 * One order-chart point: an integer count with its time text.
 */
package com.fenretix.wyeepay.engine.data.shop.bean;

public class OrderGraphBean {
    public int orderNum;
    public String time;
}
