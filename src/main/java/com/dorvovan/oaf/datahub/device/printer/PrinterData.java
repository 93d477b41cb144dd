/*
 * Holds four single-byte status values with plain getters and setters. Printer keeps one instance
 * per device in its printerData field.
 */
package com.dorvovan.oaf.datahub.device.printer;

public class PrinterData {
    /**
     * Java starts each byte field at 0, so a getter called before its setter returns 0.
     */
    private byte printInfoState;
    private byte printSetSpacingOfLineState;
    private byte printWriteContentState;
    private byte printGetStateResponseData;


    public byte getPrintInfoState() {
        return printInfoState;
    }

    public void setPrintInfoState(byte printInfoState) {
        this.printInfoState = printInfoState;
    }

    public byte getPrintSetSpacingOfLineState() {
        return printSetSpacingOfLineState;
    }

    public void setPrintSetSpacingOfLineState(byte printSetSpacingOfLineState) {
        this.printSetSpacingOfLineState = printSetSpacingOfLineState;
    }

    public byte getPrintWriteContentState() {
        return printWriteContentState;
    }

    public void setPrintWriteContentState(byte printWriteContentState) {
        this.printWriteContentState = printWriteContentState;
    }

    public byte getPrintGetStateResponseData() {
        return printGetStateResponseData;
    }

    public void setPrintGetStateResponseData(byte printGetStateResponseData) {
        this.printGetStateResponseData = printGetStateResponseData;
    }
}
