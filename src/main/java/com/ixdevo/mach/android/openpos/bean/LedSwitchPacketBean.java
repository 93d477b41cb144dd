package com.ixdevo.mach.android.openpos.bean;

/**
 * 查询led广告播放状态
 * (1)is_allowed_change_ad_position，0 可以切换 1 不能切换 目前是对所有的广告框有限制
 * (2)package_data 吧当前状态返回
 * 两个进行区分
 */

public class LedSwitchPacketBean extends BaseBean {
    /**
     * Both fields are strings that stay null when absent. Writing "0".equals(value) avoids calling
     * equals on null. A value other than "0" means the ad position cannot be changed, and this
     * applies to every ad frame.
     */
    private String is_allowed_change_ad_position;//0 可以点击
    private String package_data ; //0 圖片播放狀態 1 视频  runOrPause 默认为运行

    /**
     * Return the value of field 'is_allowed_change_ad_position'.
     */
    public String getis_allowed_change_ad_position() {
        return is_allowed_change_ad_position;
    }

    /**
     * Set the value of field 'is_allowed_change_ad_position'.
     *
     * @param is_allowed_change_ad_position value to be assigned to field 'is_allowed_change_ad_position'
     */
    public void setis_allowed_change_ad_position(String is_allowed_change_ad_position) {
        this.is_allowed_change_ad_position = is_allowed_change_ad_position;
    }

    /**
     * Return the value of field 'package_data'.
     */
    public String getpackage_data() {
        return package_data;
    }

    /**
     * Set the value of field 'package_data'.
     *
     * @param package_data value to be assigned to field 'package_data'
     */
    public void setpackage_data(String package_data) {
        this.package_data = package_data;
    }

}
