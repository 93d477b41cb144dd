/*
 * Lighter view of an H5 page for coupon-list selection: id, type, titles and picture URL through
 * accessors, plus a public isChecked flag for selection state. Unlike H5PageInfo, it carries no
 * status, beacon list or extra content.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;

/*
 * H5页面的信息  (卡卷列表的信息)
 */

public class IbeaconH5Page implements Serializable{
    
    private String PageId;
    private String H5type;
    private String MainTitle;
    private String SubTitle;
    private String PicUrl;
    public boolean isChecked;

    public String getPageId() {
        return PageId;
    }
    public void setPageId(String pageId) {
        PageId = pageId;
    }
    public String getH5type() {
        return H5type;
    }
    public void setH5type(String h5type) {
        H5type = h5type;
    }
    public String getMainTitle() {
        return MainTitle;
    }
    public void setMainTitle(String mainTitle) {
        MainTitle = mainTitle;
    }
    public String getSubTitle() {
        return SubTitle;
    }
    public void setSubTitle(String subTitle) {
        SubTitle = subTitle;
    }
    public String getPicUrl() {
        return PicUrl;
    }
    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }
}
