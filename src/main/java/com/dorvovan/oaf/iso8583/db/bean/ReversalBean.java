/*
 * Holds the same trade columns as MainTagBean, plus the request and response packets kept as
 * strings exactly as given. As with the other row beans, the nested DBBean is null and rid reads 0
 * until they are set, and no setter validates its input.
 */
package com.dorvovan.oaf.iso8583.db.bean;

/**
 * One row of reversalTable. rid is the row key and dbBean carries the columns shared with the other
 * tables.
 */
public class ReversalBean {

    /**
     * Null until setDbBean is called, so reading any shared column before then throws a
     * NullPointerException.
     */
    private DBBean dbBean;
    private int rid;
    private String messageType;
    private String tradeDate;
    private String tradeTime;
    /**
     * Stored as a double, so the amount may differ slightly from the decimal value that was meant.
     */
    private double tradeAmount;
    private String returnCode;
    /**
     * Stored as given, with no check or conversion. Each packet stays null until its setter is
     * called, so a row built from only the request shows a null responsePacket.
     */
    private String requestPacket;
    private String responsePacket;

    public DBBean getDbBean() {
        return dbBean;
    }

    public void setDbBean(DBBean dbBean) {
        this.dbBean = dbBean;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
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

    public String getRequestPacket() {
        return requestPacket;
    }

    public void setRequestPacket(String requestPacket) {
        this.requestPacket = requestPacket;
    }

    public String getResponsePacket() {
        return responsePacket;
    }

    public void setResponsePacket(String responsePacket) {
        this.responsePacket = responsePacket;
    }
}
