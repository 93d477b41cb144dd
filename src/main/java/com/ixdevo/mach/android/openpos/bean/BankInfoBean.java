/*
 * Bundles two lists: banks by name and code, and provinces that each carry a nested list of
 * cities. Both lists are null until set, and the getters return the stored lists themselves. This
 * class is not Serializable, although the item types it holds are.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

public class BankInfoBean {
    private ArrayList<BankItemBean> bank_info;
    private ArrayList<BankProvinceCityBean> bank_province_city;

    public ArrayList<BankItemBean> getBank_info() {
        return bank_info;
    }

    public void setBank_info(ArrayList<BankItemBean> bank_info) {
        this.bank_info = bank_info;
    }

    public ArrayList<BankProvinceCityBean> getBank_province_city() {
        return bank_province_city;
    }

    public void setBank_province_city(ArrayList<BankProvinceCityBean> bank_province_city) {
        this.bank_province_city = bank_province_city;
    }
}
