/*
 * Identifies one ibeacon key by type and serial number, using two public fields.
 */
package com.ixdevo.mach.android.openpos.bean;

public class IbeaconSubmitBean {
    

   public String IBeaconType; //ibeacon的分类
   public String SN;      //ibeacon的sn号
}
