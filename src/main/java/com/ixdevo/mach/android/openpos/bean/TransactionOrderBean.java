/*
 * Carries a bill query reply whose query_result is the list of TransactionItemBean records, passed
 * through unchanged, null included.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

/**
 * 账单实体返回
 * 交易订单列表
 */
public class TransactionOrderBean extends BaseBean {
    private List<TransactionItemBean> query_result;

    public List<TransactionItemBean> getQuery_result() {
        return query_result;
    }

    public void setQuery_result(List<TransactionItemBean> query_result) {
        this.query_result = query_result;
    }
}
