/*
 * Wraps one TLV byte array, kept as given without parsing.
 */
package com.dorvovan.oaf.datahub.device.mpos;

public class DeviceParam {
    private byte[] tlv;

    public DeviceParam(byte[] tlv) {
        this.tlv = tlv;
    }

    public byte[] getTlv() {
        return tlv;
    }
}
