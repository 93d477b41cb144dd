package com.fenretix.wyeepay.activity.bean;

/**
 * One picture of the album grid in PictureSelectActivity: its file path and whether it is chosen.
 */
public class PictureItemBean {

    /**
     * 本地图片地址
     */
    private String path;

    /**
     * 是否选中
     */
    private boolean select;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
