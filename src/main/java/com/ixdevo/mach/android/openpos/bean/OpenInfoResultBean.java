package com.ixdevo.mach.android.openpos.bean;

/**
 * Response wrapper whose D field carries the per-service open states.
 */
public class OpenInfoResultBean extends BaseOACMDBean {
    // Field name matches the JSON key
    private OpenInfoBean D;

    public OpenInfoBean getD() {
        return D;
    }
}
