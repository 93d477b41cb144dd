/*
 * Builds the paper-move request: the CMD_1B_46 payload and a two-byte trailer holding steps and
 * offset, one byte each. Both values are fixed when the command is built.
 */
package com.dorvovan.oaf.datahub.device.printer;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;

class PrinterMovePaperCommand implements Body {
    final PrinterMposDorvovan printer;
    final int steps;
    final int offset;
    private int payloadSize;

    PrinterMovePaperCommand(PrinterMposDorvovan printer, int steps, int offset) {
        this.printer = printer;
        this.steps = steps;
        this.offset = offset;
        payloadSize = 2;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.CMD_1B_46;
    }

    @Override
    public byte[] getTrailer() {
        byte[] bytes = new byte[payloadSize];
        // Each cast keeps only the low 8 bits. For example, steps 300 (0x12C) goes out as 0x2C and
        // offset -1 goes out as 0xFF.
        bytes[0] = (byte) steps;
        bytes[1] = (byte) offset;
        return bytes;
    }
}
