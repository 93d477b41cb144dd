/*
 * Adds a list of ApplicationPayRecordItemBean orders to BaseBean; the list is null until setOrders
 * is called.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class ApplicationPayRecordBean extends BaseBean {
    private List<ApplicationPayRecordItemBean> orders;

    public List<ApplicationPayRecordItemBean> getOrders() {
        return orders;
    }

    public void setOrders(List<ApplicationPayRecordItemBean> orders) {
        this.orders = orders;
    }
}
