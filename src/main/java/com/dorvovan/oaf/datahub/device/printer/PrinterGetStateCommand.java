/*
 * Builds the request body for the printer state query: the fixed CMD_1B_47 payload and a one-byte
 * trailer holding a fixed argument byte. InstructionExecutor passes both to DorvovanMessage.
 */
package com.dorvovan.oaf.datahub.device.printer;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;

class PrinterGetStateCommand implements Body {
    final PrinterMposDorvovan printer;
    private int payloadSize;

    PrinterGetStateCommand(PrinterMposDorvovan printer) {
        this.printer = printer;
        this.payloadSize = 1;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.CMD_1B_47;
    }

    @Override
    public byte[] getTrailer() {
        // payloadSize is 1, so the trailer is exactly the single byte set next.
        byte[] bytes = new byte[payloadSize];
        bytes[0] = 0x53;
        return bytes;
    }
}
