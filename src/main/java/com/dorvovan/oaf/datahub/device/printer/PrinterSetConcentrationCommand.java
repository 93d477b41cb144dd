/*
 * Builds the print-concentration request: the CMD_1B_53_COPY payload and a two-byte trailer made
 * of a fixed selector byte and the level.
 */
package com.dorvovan.oaf.datahub.device.printer;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;

class PrinterSetConcentrationCommand implements Body {
    final PrinterMposDorvovan printer;
    final int concentration;
    private int payloadSize;

    PrinterSetConcentrationCommand(PrinterMposDorvovan printer, int concentration) {
        this.printer = printer;
        this.concentration = concentration;
        payloadSize = 2;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.CMD_1B_53_COPY;
    }

    @Override
    public byte[] getTrailer() {
        byte[] bytes = new byte[payloadSize];
        // Byte 1 is the level cast to a byte, so only its low 8 bits are sent; for example, 256
        // becomes 0.
        bytes[0] = 0x42;
        bytes[1] = (byte) concentration;
        return bytes;
    }
}
