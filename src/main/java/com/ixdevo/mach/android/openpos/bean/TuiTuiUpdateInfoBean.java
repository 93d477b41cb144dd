/*
 * Holds the reply describing a TuiTui code update: picture URL, whether to show a popup, button
 * text, target URL, popup style and a version number. dia_style is compared against
 * TYPE_HINT_WINDOW and TYPE_JUMP_WINDOW. All values except version are Strings stored without
 * checks.
 */
package com.ixdevo.mach.android.openpos.bean;

/**
 * 获取推推码更新信息返回bean
 */
public class TuiTuiUpdateInfoBean extends BaseBean {

    /**
     * 弹窗样式
     */
    public static final String TYPE_HINT_WINDOW = "0"; // 信息提示窗口
    /**
     * Codes for dia_style. Because both sides are Strings, compare them with equals, not ==.
     */
    public static final String TYPE_JUMP_WINDOW = "1"; // 弹出跳转窗口

    private String pic_url;// 图片URL
    private String is_skip;// 是否弹窗
    private String button_name;// 按钮名称
    private String skip_url;// 跳转URL
    private String dia_style;// 弹出框样式 0 信息提示窗口， 1 弹出跳转窗口
    /**
     * version is a primitive int, so it reads 0 when the reply never set it, never null.
     */
    private int version; // 版本号

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getIs_skip() {
        return is_skip;
    }

    public void setIs_skip(String is_skip) {
        this.is_skip = is_skip;
    }

    public String getButton_name() {
        return button_name;
    }

    public void setButton_name(String button_name) {
        this.button_name = button_name;
    }

    public String getSkip_url() {
        return skip_url;
    }

    public void setSkip_url(String skip_url) {
        this.skip_url = skip_url;
    }

    public String getDia_style() {
        return dia_style;
    }

    public void setDia_style(String dia_style) {
        this.dia_style = dia_style;
    }

}
