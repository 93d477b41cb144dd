/*
 * Carries the name, type and serial number of one ibeacon key, the same three values IbeaconBean
 * holds, but without address, status or UI flags. It is Serializable and is the element type of
 * H5PageInfo's beacon list and of the shake submission list.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;

public class IbeaconWechatShake implements Serializable {
    private String NickName;    // 即时key 的名称
    private String IBeaconType; // 即时key 的类型，1小i 2 商惠宝
    private String SN;          // sn号，每个key 的唯一识别标志
    
    public String getNickName() {
        return NickName;
    }
    public void setNickName(String nickName) {
        NickName = nickName;
    }
    public String getIBeaconType() {
        return IBeaconType;
    }
    public void setIBeaconType(String iBeaconType) {
        IBeaconType = iBeaconType;
    }
    public String getSN() {
        return SN;
    }
    public void setSN(String sN) {
        SN = sN;
    }
    
}
