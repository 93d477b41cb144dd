/*
 * Serializable area entry with a name, a code and its list of BankCityBean cities. Serializing
 * this object also writes the city list, which works because both ArrayList and BankCityBean are
 * Serializable.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BankProvinceCityBean implements Serializable {
    private String bank_area;
    private String bank_area_code;
    /**
     * Null until setCity_list is called; the getter returns the stored list itself, not a copy.
     */
    private ArrayList<BankCityBean> city_list;

    public String getBank_area() {
        return bank_area;
    }

    public void setBank_area(String bank_area) {
        this.bank_area = bank_area;
    }

    public String getBank_area_code() {
        return bank_area_code;
    }

    public void setBank_area_code(String bank_area_code) {
        this.bank_area_code = bank_area_code;
    }

    public ArrayList<BankCityBean> getCity_list() {
        return city_list;
    }

    public void setCity_list(ArrayList<BankCityBean> city_list) {
        this.city_list = city_list;
    }
}
