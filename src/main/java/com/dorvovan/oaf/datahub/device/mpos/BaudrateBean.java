/*
 * Mutable holder for one serial-line setting: the baud rate as an int and the data bits, parity
 * and stop bits as strings. Every value comes from the constructor and each can be replaced later
 * through its setter, so one instance can be reused for several settings.
 */
package com.dorvovan.oaf.datahub.device.mpos;

public class BaudrateBean {

    private int buadrate;
    private String dataBit;
    private String oddEvenCheck;
    private String stopBit;

    public BaudrateBean(int buadrate, String dataBit, String oddEvenCheck, String stopBit) {
        this.buadrate = buadrate;
        this.dataBit = dataBit;
        this.oddEvenCheck = oddEvenCheck;
        this.stopBit = stopBit;
    }

    public int getBuadrate() {
        return buadrate;
    }

    public void setBuadrate(int buadrate) {
        this.buadrate = buadrate;
    }

    public String getDataBit() {
        return dataBit;
    }

    public void setDataBit(String dataBit) {
        this.dataBit = dataBit;
    }

    public String getOddEvenCheck() {
        return oddEvenCheck;
    }

    public void setOddEvenCheck(String oddEvenCheck) {
        this.oddEvenCheck = oddEvenCheck;
    }

    public String getStopBit() {
        return stopBit;
    }

    public void setStopBit(String stopBit) {
        this.stopBit = stopBit;
    }
}
