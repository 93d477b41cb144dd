/*
 * Pairs a bank account type's display name with its id, both strings set independently with no
 * checks.
 */
package com.ixdevo.mach.android.openpos.bean;

public class BankAccountType {
    private String bank_account_type_name;
    private String bank_account_type_id;

    public String getBank_account_type_name() {
        return bank_account_type_name;
    }

    public void setBank_account_type_name(String bank_account_type_name) {
        this.bank_account_type_name = bank_account_type_name;
    }

    public String getBank_account_type_id() {
        return bank_account_type_id;
    }

    public void setBank_account_type_id(String bank_account_type_id) {
        this.bank_account_type_id = bank_account_type_id;
    }
}
