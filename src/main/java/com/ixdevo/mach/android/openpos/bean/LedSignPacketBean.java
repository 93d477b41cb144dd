package com.ixdevo.mach.android.openpos.bean;

public class LedSignPacketBean extends BaseBean {
    /**
     * Held as one string and returned unchanged. It is separate from the package_data field in
     * LedSwitchPacketBean.
     */
    private String package_data;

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
