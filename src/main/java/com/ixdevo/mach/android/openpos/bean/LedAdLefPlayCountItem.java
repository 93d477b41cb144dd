/*
 * Pairs an ad id with its remaining play count, both Strings, so the count must be parsed before
 * any arithmetic or comparison.
 */
package com.ixdevo.mach.android.openpos.bean;

public class LedAdLefPlayCountItem {

    private String ad_id;//广告id
    private String ad_left_count;//剩余次数

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_left_count() {
        return ad_left_count;
    }

    public void setAd_left_count(String ad_left_count) {
        this.ad_left_count = ad_left_count;
    }

}
