/*
 * Builds the request body for the printer info query: the fixed CMD_1B_D1 payload with no trailer
 * bytes.
 */
package com.dorvovan.oaf.datahub.device.printer;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;

class PrinterInfoCommand implements Body {
    final PrinterMposDorvovan printer;
    private int payloadSize;

    PrinterInfoCommand(PrinterMposDorvovan printer) {
        this.printer = printer;
        payloadSize = 0;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.CMD_1B_D1;
    }

    @Override
    public byte[] getTrailer() {
        // payloadSize is 0, so this returns an empty array, not null, and the message builder
        // still gets a valid trailer.
        byte[] bytes = new byte[payloadSize];
        return bytes;
    }
}
