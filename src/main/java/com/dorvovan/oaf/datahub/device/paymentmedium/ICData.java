/*
 * Mutable holder for IC card results: APDU send status and response text, power-on status and raw
 * ICC state bytes. Setters keep the given references, so the state array is shared with whoever
 * passed it in.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

public class ICData {
    private byte sendApduState;//发送状态
    private String sendApduResponseData;//bcd数据
    private byte powerOnIccState;
    private byte[] iccStateData;

    public byte getSendApduState() {
        return sendApduState;
    }

    public void setSendApduState(byte sendApduState) {
        this.sendApduState = sendApduState;
    }

    public String getSendApduResponseData() {
        return sendApduResponseData;
    }

    public void setSendApduResponseData(String sendApduResponseData) {
        this.sendApduResponseData = sendApduResponseData;
    }

    public byte getPowerOnIccState() {
        return powerOnIccState;
    }

    public void setPowerOnIccState(byte powerOnIccState) {
        this.powerOnIccState = powerOnIccState;
    }

    public byte[] getIccStateData() {
        return iccStateData;
    }

    public void setIccStateData(byte[] iccStateData) {
        this.iccStateData = iccStateData;
    }
}
