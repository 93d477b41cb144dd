/*
 * Groups the option lists used in merchant setup: merchant types, industry categories, supported
 * business types and bank account types. Each getter returns the stored ArrayList itself, so
 * callers share and can modify that one instance. A list never set reads as null.
 * TypeInfobResultBean wraps this object under the key D.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

public class TypeInfobBean {
    private ArrayList<MerchantTypeBean> merchant_type;

    private ArrayList<CategoryTypeBean> category_type; // 行业类型

    private ArrayList<TradeItemBean> trade_list; // 支持业务类型

    private ArrayList<BankAccountType> bank_account_type; // 银行账户类型
    public ArrayList<MerchantTypeBean> getMerchant_type() {
        return merchant_type;
    }
    public void setMerchant_type(ArrayList<MerchantTypeBean> merchant_type) {
        this.merchant_type = merchant_type;
    }

    public ArrayList<CategoryTypeBean> getCategory_type() {
        return category_type;
    }

    public void setCategory_type(ArrayList<CategoryTypeBean> category_type) {
        this.category_type = category_type;
    }

    public ArrayList<TradeItemBean> getTrade_list() {
        return trade_list;
    }

    public void setTrade_list(ArrayList<TradeItemBean> trade_list) {
        this.trade_list = trade_list;
    }

    public ArrayList<BankAccountType> getBank_account_type() {
        return bank_account_type;
    }

    public void setBank_account_type(ArrayList<BankAccountType> bank_account_type) {
        this.bank_account_type = bank_account_type;
    }
}
