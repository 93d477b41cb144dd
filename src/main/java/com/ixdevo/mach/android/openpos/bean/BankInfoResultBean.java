/*
 * Wraps one BankInfoBean in the field D, read and written by getD and setD.
 */
package com.ixdevo.mach.android.openpos.bean;

public class BankInfoResultBean {
    private BankInfoBean D;

    public BankInfoBean getD() {
        return D;
    }

    public void setD(BankInfoBean bankInfo) {
        D = bankInfo;
    }
}
