/*
 * Builds a second form of the paper-move request. It uses the same CMD_1B_46 payload and two-byte
 * trailer as PrinterMovePaperCommand, but packs a single step count into both bytes instead of
 * sending steps and offset separately.
 */
package com.dorvovan.oaf.datahub.device.printer;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;
import com.dorvovan.oaf.datahub.util.ByteUtils;

class PrinterMovePaperV2Command implements Body {
    final PrinterMposDorvovan printer;
    final int steps;
    private int payloadSize;

    PrinterMovePaperV2Command(PrinterMposDorvovan printer, int steps) {
        this.printer = printer;
        this.steps = steps;
        payloadSize = 2;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.CMD_1B_46;
    }

    @Override
    public byte[] getTrailer() {
        byte[] bytes = new byte[payloadSize];
        // The cast to short keeps the low 16 bits; for example, 70000 becomes 4464.
        // ByteUtils.short2ByteArrayHigh then splits that value, and only its first two entries are
        // copied.
        byte[] bytesTmp = ByteUtils.short2ByteArrayHigh((short) steps);
        bytes[0] = bytesTmp[0];
        bytes[1] = bytesTmp[1];

        return bytes;
    }
}
