/*
 * One package entry with id and title strings. Unlike the list beans it does not extend BaseBean,
 * and its setters assign the capitalised fields directly.
 */
package com.ixdevo.mach.android.openpos.bean;

public class SmsStorePackegeItemBean {
    private String FId;
    private String FPackagesTitle;

    public String getFId() {
        return FId;
    }

    public void setFId(String id) {
        FId = id;
    }

    public String getFPackagesTitle() {
        return FPackagesTitle;
    }

    public void setFPackagesTitle(String packagesTitle) {
        FPackagesTitle = packagesTitle;
    }
}
