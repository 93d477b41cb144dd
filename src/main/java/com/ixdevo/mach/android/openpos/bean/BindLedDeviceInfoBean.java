/*
 * Adds uuid and lb305_id strings to BaseBean's fields, each null until its setter runs.
 */
package com.ixdevo.mach.android.openpos.bean;

public class BindLedDeviceInfoBean extends BaseBean {
    private String uuid;
    private String lb305_id;

    public String getLb305_id() {
        return lb305_id;
    }

    public void setLb305_id(String lb305_id) {
        this.lb305_id = lb305_id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
