/*
 * Carries one trade record: the shared columns come through the nested DBBean, and the rest are
 * held directly. Nothing is set at construction, so getDbBean() returns null until setDbBean is
 * called, and mtid reads 0 until it is set.
 */
package com.dorvovan.oaf.iso8583.db.bean;

/**
 * One row of mainTagTable. mtid is the row key and dbBean carries the columns shared with the other
 * tables.
 */
public class MainTagBean {

    /**
     * Holds a reference to the DBBean it is given, so changes made to that DBBean elsewhere show
     * through this row.
     */
    private DBBean dbBean;
    private int mtid;
    private String messageType;
    private String tradeDate;
    private String tradeTime;
    /**
     * A double, so amounts that are not exact binary fractions, such as 0.1, are held
     * approximately; sums and equality checks may then miss by a fraction of a cent.
     */
    private double tradeAmount;
    private String returnCode;

    public DBBean getDbBean() {
        return dbBean;
    }

    public void setDbBean(DBBean dbBean) {
        this.dbBean = dbBean;
    }

    public int getMtid() {
        return mtid;
    }

    public void setMtid(int mtid) {
        this.mtid = mtid;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public double getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(double tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }
}
