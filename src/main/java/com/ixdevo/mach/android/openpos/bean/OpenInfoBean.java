/*
 * Holds six raw feature status strings and turns each into a display label through its matching
 * *Text getter. Only an exact match with OPEN_STRING yields OPEN_TEXT; every other value yields
 * CLOSED_TEXT. The plain getters and setters store and return the raw strings unchanged.
 */
package com.ixdevo.mach.android.openpos.bean;

import android.text.TextUtils;

public class OpenInfoBean {
    /**
     * The match uses a case-sensitive equals, so "Opened" or a value with spaces counts as closed.
     */
    public static final String OPEN_STRING = "opened";
    public static final String CLOSED_STRING = "closed";

    /**
     * These are the display labels returned by the *Text getters, kept apart from the raw status
     * values above.
     */
    public static final String OPEN_TEXT = "已开通";
    public static final String CLOSED_TEXT = "未开通";

    /**
     * Raw status values as received; each is null until its setter runs or the bean is filled.
     */
    private String applicant;
    private String micro_payment;
    private String mpos;
    private String shb;
    private String ad_master;
    private String ibeacon;

    public String getApplicantText(){
        // The isEmpty check runs first so equals is never called on null. For example, null or
        // empty gives CLOSED_TEXT and "opened" gives OPEN_TEXT.
        if(!TextUtils.isEmpty(applicant) && applicant.equals(OPEN_STRING)){
            return OPEN_TEXT;
        }else
            return CLOSED_TEXT;
    }

    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public String getMicro_paymentText(){
        // This uses the same mapping as getApplicantText, applied to micro_payment.
        if(!TextUtils.isEmpty(micro_payment) && micro_payment.equals(OPEN_STRING)){
            return OPEN_TEXT;
        }else
            return CLOSED_TEXT;
    }

    public String getMicro_payment() {
        return micro_payment;
    }

    public void setMicro_payment(String micro_payment) {
        this.micro_payment = micro_payment;
    }

    public String getMposText(){
        // This uses the same mapping, applied to mpos.
        if(!TextUtils.isEmpty(mpos) && mpos.equals(OPEN_STRING)){
            return OPEN_TEXT;
        }else
            return CLOSED_TEXT;
    }

    public String getMpos() {
        return mpos;
    }

    public void setMpos(String mpos) {
        this.mpos = mpos;
    }

    public String getShbText(){
        if(!TextUtils.isEmpty(shb) && shb.equals(OPEN_STRING)){
            return OPEN_TEXT;
        }else
            return CLOSED_TEXT;
    }

    public String getShb() {
        return shb;
    }

    public void setShb(String shb) {
        this.shb = shb;
    }

    public String getAd_masterText(){
        if(!TextUtils.isEmpty(ad_master) && ad_master.equals(OPEN_STRING)){
            return OPEN_TEXT;
        }else
            return CLOSED_TEXT;
    }

    public String getAd_master() {
        return ad_master;
    }

    public void setAd_master(String ad_master) {
        this.ad_master = ad_master;
    }

    public String getIbeaconText(){
        if(!TextUtils.isEmpty(ibeacon) && ibeacon.equals(OPEN_STRING)){
            return OPEN_TEXT;
        }else
            return CLOSED_TEXT;
    }

    public String getIbeacon() {
        return ibeacon;
    }

    public void setIbeacon(String ibeacon) {
        this.ibeacon = ibeacon;
    }
}
