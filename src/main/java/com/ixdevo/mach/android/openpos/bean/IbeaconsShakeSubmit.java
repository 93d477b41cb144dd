/*
 * Wraps IbeaconWechatShake entries in the public Ibeacons list, which is null until assigned.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

/*
 * 开通摇一摇等功能时需要提交的ibeacon列表
 * 
 * */

public class IbeaconsShakeSubmit {
    
    public ArrayList<IbeaconWechatShake> Ibeacons;       // ibeacon key 列表
}
