/*
 * Extends BaseBean with a list of SmsStorePackegeItemBean entries, each holding an id and a title;
 * the getter returns the stored list.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

public class QuerySmsStorePackegeBean extends BaseBean {
    private ArrayList<SmsStorePackegeItemBean> list;

    public ArrayList<SmsStorePackegeItemBean> getList() {
        return list;
    }

    public void setList(ArrayList<SmsStorePackegeItemBean> list) {
        this.list = list;
    }
}
