/*
 * Holds the numbering and identity columns that MainTagBean, ReversalBean and TcBean each embed as
 * dbBean. The three number columns are ints that read 0 until set, which a reader cannot tell
 * apart from a stored 0. The three identity columns are strings that stay null until set, and no
 * setter checks its value.
 */
package com.dorvovan.oaf.iso8583.db.bean;

/**
 * Columns that every trade table shares: channel, voucher and batch numbers, and the merchant, terminal and operator.
 */
public class DBBean {

    /**
     * Kept as int, so any leading zeros a printed number shows must be added back when formatting
     * it.
     */
    private int channelNo;
    private int voucherNo;
    private int batchNo;
    private String merchantNo;
    private String terminalNo;
    private String operatorNo;

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public int getVoucherNo() {
        return voucherNo;
    }

    public void setVoucherNo(int voucherNo) {
        this.voucherNo = voucherNo;
    }

    public int getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(int batchNo) {
        this.batchNo = batchNo;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public String getOperatorNo() {
        return operatorNo;
    }

    public void setOperatorNo(String operatorNo) {
        this.operatorNo = operatorNo;
    }
}
