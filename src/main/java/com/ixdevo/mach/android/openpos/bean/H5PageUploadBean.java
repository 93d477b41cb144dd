/*
 * Carries the single page id of an H5 page, set and read through one plain accessor pair.
 */
package com.ixdevo.mach.android.openpos.bean;

public class H5PageUploadBean extends BaseBean {
    private String PageId;

    public String getPageId() {
        return PageId;
    }

    public void setPageId(String pageId) {
        PageId = pageId;
    }
}
