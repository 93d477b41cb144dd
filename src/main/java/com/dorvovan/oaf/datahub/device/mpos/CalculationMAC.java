/*
 * Carries the inputs for one MAC computation: the key owner, a MAC_* type, a CERTIFICATE_* format
 * and the text bytes, plus an optional DES mode. CalculationMacRequest and
 * CalculationMacDesRequest read these getters to lay out their request bytes, and CheckMAC extends
 * it with an expected MAC and signature.
 */
package com.dorvovan.oaf.datahub.device.mpos;

public class CalculationMAC {

    public static final int MAC_NONE = 0x00;
    public static final int MAC_X99 = 0x01;
    public static final int MAC_X919 = 0x02;
    public static final int MAC_X9606 = 0X04;
    public static final int MAC_ECB = 0x03;
    public static final int CERTIFICATE_NONE = 0x00;
    public static final int CERTIFICATE_X509 = 0x01;
    /**
     * These DES-mode codes start at 1, while MasterKey uses 0 for TDES and 1 for DES, so the two
     * sets must not be mixed.
     */
    public static final int TDES = 1;
    public static final int DES = 2;

    private int keyOwner;
    private int macType;
    private int certificateFormat;
    private byte[] text;
    private int desMode;

    /**
     * Leaves desMode at 0, which matches neither TDES nor DES.
     */
    public CalculationMAC(int keyOwner, int macType, int certificateFormat, byte[] text) {
        this.keyOwner = keyOwner;
        this.macType = macType;
        this.certificateFormat = certificateFormat;
        this.text = text;
    }

    public CalculationMAC(int keyOwner, int macType, int certificateFormat, byte[] text, int desMode) {
        this.keyOwner = keyOwner;
        this.macType = macType;
        this.certificateFormat = certificateFormat;
        this.text = text;
        this.desMode = desMode;
    }

    public int getKeyOwner() {
        return keyOwner;
    }

    public int getMacType() {
        return macType;
    }

    public int getCertificateFormat() {
        return certificateFormat;
    }

    public byte[] getText() {
        return text;
    }

    public int getDesMode() {
        return desMode;
    }

}
