/*
 * Status record for a pinpad: id, serial number, status code and MAC address. pinpadid, status and
 * pinpadsn start as "", while macAddress starts as null.
 */
package com.ixdevo.mach.android.openpos.bean;

public class BlutoothStatueBean {
    private String pinpadid = "";
    /**
     * A free string. The FLAG_ constants below name five of its values, and any other string is
     * stored unchanged.
     */
    private String status = "";
    private String pinpadsn = "";
    /**
     * Unlike the fields above it has no "" default, so readers must null-check it.
     */
    private String macAddress;

    public final static String FLAG_BIND_BY_SELF = "0"; // 当前销售已绑定
    public final static String FLAG_NOT_BIND = "1"; // 当前机具未绑定
    public final static String FLAG_BIND_BY_OTHERS = "2"; // 机具被其他销售绑定
    public final static String FLAG_CONNECT_OK = "6"; //连接成功
    public final static String FLAG_DAMAGED = "10"; //机具损坏

    public String getPinpadid() {
        return pinpadid;
    }

    public void setPinpadid(String pinpadid) {
        this.pinpadid = pinpadid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPinpadsn() {
        return pinpadsn;
    }

    public void setPinpadsn(String pinpadsn) {
        this.pinpadsn = pinpadsn;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
