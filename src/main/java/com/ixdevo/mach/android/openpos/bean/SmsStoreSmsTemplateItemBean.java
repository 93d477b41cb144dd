/*
 * One template entry with an id and its message text as plain strings. It does not extend
 * BaseBean, and its setters assign the fields directly.
 */
package com.ixdevo.mach.android.openpos.bean;

public class SmsStoreSmsTemplateItemBean {
    private String FId;
    private String FSmsContent;

    public String getFId() {
        return FId;
    }

    public void setFId(String id) {
        FId = id;
    }

    public String getFSmsContent() {
        return FSmsContent;
    }

    public void setFSmsContent(String smsContent) {
        FSmsContent = smsContent;
    }
}
