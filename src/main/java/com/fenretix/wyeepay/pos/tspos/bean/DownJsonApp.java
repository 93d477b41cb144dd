package com.fenretix.wyeepay.pos.tspos.bean;

/**
 * The TS update server's app version record: version code, download address and whether the
 * update is forced. All fields stay null until set.
 */
public class DownJsonApp {
    private String verCode;
    private String downloadurl;
    private String focreupdate;

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getFocreupdate() {
        return focreupdate;
    }

    public void setFocreupdate(String focreupdate) {
        this.focreupdate = focreupdate;
    }
}
