/*
 * Builds the line-spacing request: the CMD_1B_53 payload and a two-byte trailer made of a fixed
 * selector byte and the spacing value.
 */
package com.dorvovan.oaf.datahub.device.printer;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;

class PrinterSetSpacingCommand implements Body {
    final PrinterMposDorvovan printer;
    final int spacing;
    private int payloadSize;

    PrinterSetSpacingCommand(PrinterMposDorvovan printer, int spacing) {
        this.printer = printer;
        this.spacing = spacing;
        payloadSize = 2;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.CMD_1B_53;
    }

    @Override
    public byte[] getTrailer() {
        byte[] bytes = new byte[payloadSize];
        bytes[0] = 0x45;
        // The cast keeps only the low 8 bits of spacing; for example, 260 is sent as 4.
        bytes[1] = (byte) spacing;
        return bytes;
    }
}
