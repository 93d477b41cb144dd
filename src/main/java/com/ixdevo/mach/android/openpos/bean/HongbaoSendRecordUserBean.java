/*
 * Describes one recipient of a red packet: user id, time received, mobile number, amount, and a
 * Status code that is compared against the STATUS_ constants.
 */
package com.ixdevo.mach.android.openpos.bean;

public class HongbaoSendRecordUserBean extends BaseBean {

    /**
     * The codes are not in name order (unused is 2, expired 3, used 4), so match them by constant,
     * never by position or range.
     */
    public static final String STATUS_NOT_USE = "2"; //未使用
    public static final String STATUS_USED = "4";  //已使用
    public static final String STATUS_EXPIRED = "3"; //已失效

    private String UserID;
    private String GetTime;
    private String Mobile;
    private String Amount;
    private String Status;


    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getGetTime() {
        return GetTime;
    }

    public void setGetTime(String getTime) {
        GetTime = getTime;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

}
