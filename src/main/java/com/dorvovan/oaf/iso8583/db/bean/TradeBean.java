/*
 * An in-memory copy of one tradeTable row. Its own fields match that table's message, date, time,
 * amount, return code, packet and state columns, and the values shared with the other tables are
 * held in the attached DBBean. The four state integers correspond to the integer flag columns that
 * tradeTable requires on every row.
 */
package com.dorvovan.oaf.iso8583.db.bean;

public class TradeBean {

    private DBBean dbBean;
    /**
     * Matches the AUTOINCREMENT key tid; SQLite assigns the value, so it is meaningful only for a
     * row read back from the table.
     */
    private int tid;

    private String messageType;
    private String tradeDate;
    private String tradeTime;
    /**
     * Stored as a double to match the REAL column, so amounts carry binary floating-point rounding
     * and are not exact decimal values.
     */
    private double tradeAmount;
    /**
     * The tradeTable column is TEXT(2), a two-character code, and it is NOT NULL, so this field
     * must be set before the row is inserted.
     */
    private String returnCode;
    /**
     * Both packet columns are NOT NULL with no default, while these fields start as null, so both
     * must be assigned before an insert can succeed.
     */
    private String requestPacket;
    private String responsePacket;
    private int printState;                         //打印状态
    private int successState;                       //交易是否成功(包括冲正)
    private int revokeState;                        //撤销状态
    private int reversalState;                      //冲正状态

    public DBBean getDbBean() {
        return dbBean;
    }

    public void setDbBean(DBBean dbBean) {
        this.dbBean = dbBean;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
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

    public int getPrintState() {
        return printState;
    }

    public void setPrintState(int printState) {
        this.printState = printState;
    }

    public int getSuccessState() {
        return successState;
    }

    public void setSuccessState(int successState) {
        this.successState = successState;
    }

    public int getRevokeState() {
        return revokeState;
    }

    public void setRevokeState(int revokeState) {
        this.revokeState = revokeState;
    }

    public int getReversalState() {
        return reversalState;
    }

    public void setReversalState(int reversalState) {
        this.reversalState = reversalState;
    }
}
