/*
 * Holds tcData with the trade date, time and amount, but, unlike the other row beans, no message
 * type or return code. The nested DBBean is null and tcid reads 0 until they are set.
 */
package com.dorvovan.oaf.iso8583.db.bean;

/**
 * One row of tcTable. tcid is the row key and dbBean carries the columns shared with the other
 * tables.
 */
public class TcBean {

    /**
     * Holds the reference it is given; it is null until setDbBean is called.
     */
    private DBBean dbBean;
    private int tcid;
    private String tradeDate;
    private String tradeTime;
    /**
     * A double, so the stored amount can be inexact for values such as 0.1.
     */
    private double tradeAmount;
    private String tcData;

    public DBBean getDbBean() {
        return dbBean;
    }

    public void setDbBean(DBBean dbBean) {
        this.dbBean = dbBean;
    }

    public int getTcid() {
        return tcid;
    }

    public void setTcid(int tcid) {
        this.tcid = tcid;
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

    public String getTcData() {
        return tcData;
    }

    public void setTcData(String tcData) {
        this.tcData = tcData;
    }
}
