/*
 * The values that TradeDbHelper.onCreate writes into the first publicTable row: channel, voucher,
 * batch, merchant, terminal and operator values through getDbBean(), plus mkIndex, pkIndex and
 * keyType.
 */
package com.dorvovan.oaf.iso8583.db.bean;

public class PublicBean {

    /**
     * This must be set before the bean reaches TradeDbHelper, because onCreate calls methods on it
     * without a null check.
     */
    private DBBean dbBean;
    private int pid;
    private int mkIndex;   		// 密钥索引号
    private int pkIndex;			// 密钥索引号
    private int keyType;			// 密钥算法类型

    public DBBean getDbBean() {
        return dbBean;
    }

    public void setDbBean(DBBean dbBean) {
        this.dbBean = dbBean;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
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
