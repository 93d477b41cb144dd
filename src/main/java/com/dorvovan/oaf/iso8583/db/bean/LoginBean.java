/*
 * An in-memory copy of one loginTable row. The lid, key index, key type, message type, packet and
 * login date fields match that table's own columns, while the values the table shares with the
 * other tables are held in the attached DBBean.
 */
package com.dorvovan.oaf.iso8583.db.bean;

public class LoginBean {

    private DBBean dbBean;

    private int lid;
   /**
    * mkIndex, pkIndex and keyType match the NOT NULL integer columns of the same names; they
    * default to 0 here when nothing sets them.
    */
   private int mkIndex;   		// 密钥索引号
   private int pkIndex;			// 密钥索引号
   private int keyType;			// 密钥算法类型

    /**
     * The four String fields start as null, but their loginTable columns are NOT NULL with no
     * default, so they must be set before a row built from this bean can be inserted.
     */
    private String messageType;
    private String requestPacket;
    private String responsePacket;
    private String loginDate;

    public DBBean getDbBean() {
        return dbBean;
    }

    public void setDbBean(DBBean dbBean) {
        this.dbBean = dbBean;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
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

    public String getLoginDate() {
        return loginDate;
    }

    public void setLoginDate(String loginDate) {
        this.loginDate = loginDate;
    }

    public int getLid() {
        return lid;
    }

    public void setLid(int lid) {
        this.lid = lid;
    }

    public int getMkIndex() {
        return mkIndex;
    }

    public void setMkIndex(int mkIndex) {
        this.mkIndex = mkIndex;
    }

    public int getPkIndex() {
        return pkIndex;
    }

    public void setPkIndex(int pkIndex) {
        this.pkIndex = pkIndex;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }
}
