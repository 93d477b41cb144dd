/*
 * Holds the issue record of a red packet: the per-recipient entries in Data, plus summary totals
 * for expired, used and unused packets and for Gived amount and count. The totals are stored
 * independently of the list, so nothing here checks that they agree with Data's size or contents.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class HongbaoSendRecordBean extends BaseBean {

    private List<HongbaoSendRecordUserBean> Data;
    /**
     * The summary totals are text and need parsing before any arithmetic. For example, joining "3"
     * and "4" as Strings yields "34", not 7.
     */
    private String ExpiredCount;
    private String UsedCount;
    private String NotUsedCount;
    private String GivedAmount;
    private String GivedCount;

    public List<HongbaoSendRecordUserBean> getData() {
        return Data;
    }

    public void setData(List<HongbaoSendRecordUserBean> data) {
        Data = data;
    }

    public String getExpiredCount() {
        return ExpiredCount;
    }

    public void setExpiredCount(String expiredCount) {
        ExpiredCount = expiredCount;
    }

    public String getUsedCount() {
        return UsedCount;
    }

    public void setUsedCount(String usedCount) {
        UsedCount = usedCount;
    }

    public String getNotUsedCount() {
        return NotUsedCount;
    }

    public void setNotUsedCount(String notUsedCount) {
        NotUsedCount = notUsedCount;
    }

    public String getGivedAmount() {
        return GivedAmount;
    }

    public void setGivedAmount(String givedAmount) {
        GivedAmount = givedAmount;
    }

    public String getGivedCount() {
        return GivedCount;
    }

    public void setGivedCount(String givedCount) {
        GivedCount = givedCount;
    }

}
