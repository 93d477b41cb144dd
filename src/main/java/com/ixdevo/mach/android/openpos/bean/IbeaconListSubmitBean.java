/*
 * Wraps IbeaconSubmitBean entries in one public list field, Ibeacons, which has no accessors.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

public class IbeaconListSubmitBean {
    public ArrayList<IbeaconSubmitBean> Ibeacons;      // 提交的ibeacon列表
}
