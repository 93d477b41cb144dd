package com.ixdevo.mach.android.openpos.bean;

/**
 * An element of branch_bank_info in the branch bank reply. No caller reads its fields, so it keeps none.
 */
public class BankBranceInfoBean {
}
