/*
 * Serializable pair of a bank's display name and its code, both strings with no checks.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;

public class BankItemBean implements Serializable {
    private String bank_name;
    private String bank_name_code;

    public String getBank_name_code() {
        return bank_name_code;
    }

    public void setBank_name_code(String bank_name_code) {
        this.bank_name_code = bank_name_code;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }
}
