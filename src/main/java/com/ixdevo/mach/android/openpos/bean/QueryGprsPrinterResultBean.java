/*
 * Extends BaseBean with one GprsPrinterBean under data, which is null until set.
 */
package com.ixdevo.mach.android.openpos.bean;

public class QueryGprsPrinterResultBean extends BaseBean {
    private GprsPrinterBean data;

    public GprsPrinterBean getData() {
        return data;
    }

    public void setData(GprsPrinterBean data) {
        this.data = data;
    }
}
