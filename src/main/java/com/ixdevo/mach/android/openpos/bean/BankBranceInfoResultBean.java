/*
 * Holds a list of BankBranceInfoBean entries; getBranck_bank_info and setBranck_bank_info read and
 * write the branch_bank_info field.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

public class BankBranceInfoResultBean {
    private ArrayList<BankBranceInfoBean> branch_bank_info;

    public ArrayList<BankBranceInfoBean> getBranck_bank_info() {
        return branch_bank_info;
    }

    public void setBranck_bank_info(ArrayList<BankBranceInfoBean> branck_bank_info) {
        this.branch_bank_info = branck_bank_info;
    }
}
