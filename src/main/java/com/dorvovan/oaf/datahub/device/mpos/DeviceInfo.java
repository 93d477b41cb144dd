/*
 * Decodes a fixed-layout device-information reply into fields. Byte 0 gives the personalized flag,
 * byte 1 the configuration as a binary string, and bytes 2 to 17 the serial number. Three 20-byte
 * version strings follow for application, firmware and boot. The reply must be at least 78 bytes,
 * or System.arraycopy throws.
 */
package com.dorvovan.oaf.datahub.device.mpos;

import com.dorvovan.oaf.datahub.util.ByteUtils;

import java.io.UnsupportedEncodingException;

public class DeviceInfo {

    private Boolean personalized;
    private String deviceConfig;
    private String sn;
    private String appVersion;
    private String firmwareVersion;
    private String bootVersion;

    public DeviceInfo(byte[] result) {
        // Personalized is true only when the first byte is 0x00; any other value means false.
        personalized = result[0] == (byte)0x00;
        deviceConfig = ByteUtils.byte2BinaryString(result[1]);
        byte[] sn = new byte[16];
        // One 20-byte buffer is reused for all three versions; each copy overwrites all 20 bytes,
        // so no text carries over from the previous field.
        byte[] version = new byte[20];
        System.arraycopy(result, 2, sn, 0, 16);
        try {
            // trim() removes padding spaces and control characters such as 0x00 at both ends.
            this.sn = new String(sn,"UTF-8").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        System.arraycopy(result, 18, version, 0, 20);
        try {
            appVersion = new String(version,"UTF-8").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        System.arraycopy(result, 38, version, 0, 20);
        try {
            firmwareVersion = new String(version,"UTF-8").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        System.arraycopy(result, 58, version, 0, 20);
        try {
            bootVersion = new String(version,"UTF-8").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public Boolean getPersonalized() {
        return personalized;
    }

    public String getDeviceConfig() {
        return deviceConfig;
    }

    public String getSn() {
        return sn;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getBootVersion() {
        return bootVersion;
    }

}
