/*
 * Result bean for getUserLoginContentAd that adds a jump URL, a show flag, an image URL and a
 * version, all as Strings, to BaseBean.
 */
package com.ixdevo.mach.android.openpos.bean;

public class GetUserLoginContentAdResultBean extends BaseBean {

    private String jmp_url;
    /**
     * The flag is text, not a boolean, so callers must compare its string value.
     */
    private String show_flag;
    private String android_img_url;
    /**
     * The version is a String, so comparing two versions must not rely on plain string ordering if
     * they are numbered.
     */
    private String version;

    public String getJmp_url() {
        return jmp_url;
    }

    public void setJmp_url(String jmp_url) {
        this.jmp_url = jmp_url;
    }

    public String getShow_flag() {
        return show_flag;
    }

    public void setShow_flag(String show_flag) {
        this.show_flag = show_flag;
    }

    public String getAndroid_img_url() {
        return android_img_url;
    }

    public void setAndroid_img_url(String android_img_url) {
        this.android_img_url = android_img_url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
