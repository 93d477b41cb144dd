/*
 * Extends BaseBean with a list of SmsStoreSmsTemplateItemBean entries, each holding an id and
 * message text, returned as the stored list.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

public class QuerySmsStoreSmsTemplateBean extends BaseBean {
    private ArrayList<SmsStoreSmsTemplateItemBean> list;

    public ArrayList<SmsStoreSmsTemplateItemBean> getList() {
        return list;
    }

    public void setList(ArrayList<SmsStoreSmsTemplateItemBean> list) {
        this.list = list;
    }
}
