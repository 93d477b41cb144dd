package com.dorvovan.oaf.datahub.device.printer;

import com.dorvovan.oaf.datahub.device.VirtualDevice;

/**
 * Base printer device. Every operation here returns null, so a subclass such as PrinterMposDorvovan
 * must override each one to reach real hardware.
 */
public class Printer  extends VirtualDevice {
    protected PrinterData printerData = new PrinterData();

    public String printInit() {
        return null;
    }

    public String printGetState() {
        return null;
    }

    public String printMovingPaper(int step,int offset) {
        return null;
    }

    public String printMovingPaperV2(int step) {
        return null;
    }

    public String printWriteContent(byte[] content, int length) {
        return null;
    }

    public String printSetSpacingOfLine(int spacing) {
        return null;
    }

    public String printSetConcentration(int level) {
        return null;
    }

    public String printInfo() {
        return null;
    }
}
