/*
 * Shop chart data: order-count and amount series, a second pair of series prefixed dis, and now
 * and yes figures kept as strings.
 */
package com.fenretix.wyeepay.engine.data.shop.bean;

import java.util.ArrayList;

public class GraphDataBean {
    public ArrayList<OrderGraphBean> orderGraphBeans;
    public ArrayList<MoneyGraphBean> moneyGraphBeans;
    public ArrayList<OrderGraphBean> disOrderGraphBeans;
    public ArrayList<MoneyGraphBean> disMoneyGraphBeans;
    public String nowOrder;
    public String nowMoney;
    public String yesOrder;
    public String yesMoney;
}
