/*
 * Extends the MAC inputs with the MAC to verify and a signature.
 */
package com.dorvovan.oaf.datahub.device.mpos;

public class CheckMAC extends CalculationMAC {

    private byte[] mac;
    private byte[] sign;

    /**
     * Takes certificateFormat before macType, the reverse of CalculationMAC's constructor, and
     * passes them on in the superclass order.
     */
    public CheckMAC(int keyOwner, int certificateFormat, int macType, byte[] mac, byte[] sign, byte[] text) {
        super(keyOwner, macType, certificateFormat, text);
        this.mac = mac;
        this.sign = sign;
    }

    public byte[] getMac() {
        return mac;
    }

    public byte[] getSign() {
        return sign;
    }

}
