/*
 * Holds the still-image carousel settings to upload, stay time and transition speed, as Strings
 * with snake_case accessors; nothing here checks the speed against its allowed codes.
 */
package com.ixdevo.mach.android.openpos.bean;

/*
 * 设置静图时，上传的信息
 */

public class LedAdSetBean {

    private String ad_stay_time;//停留时间 开启轮播时候设置
    private String ad_speed;//转换速度 3运行； 1连续 开启轮播时候设置

    public String getad_stay_time() {
        return ad_stay_time;
    }

    public void setad_stay_time(String ad_stay_time) {
        this.ad_stay_time = ad_stay_time;
    }

    public String getad_speed() {
        return ad_speed;
    }

    public void setad_speed(String ad_speed) {
        this.ad_speed = ad_speed;
    }

}
