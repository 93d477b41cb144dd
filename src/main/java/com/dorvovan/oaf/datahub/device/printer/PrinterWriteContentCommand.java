/*
 * Builds the print-data request: the CMD_1B_D4 payload, then a trailer made of a two-byte length
 * from ByteUtils.int2BCDByteArray followed by the first dataLength bytes of data. The
 * caller-supplied length drives both the prefix and the copy size.
 */
package com.dorvovan.oaf.datahub.device.printer;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;
import com.dorvovan.oaf.datahub.util.ByteUtils;

class PrinterWriteContentCommand implements Body {
    final PrinterMposDorvovan printer;
    final int dataLength;
    final byte[] data;
    private int payloadSize;
    private byte[] lengthBcd;

    PrinterWriteContentCommand(PrinterMposDorvovan printer, int length,byte[] data) {
        this.printer = printer;
        this.dataLength = length;
        this.data = data;
        // Two extra bytes hold the length prefix; for example, length 12 gives a 14-byte trailer.
        payloadSize = length + 2;
        // The length encoding is computed once, here, and getTrailer copies only its first two
        // entries.
        lengthBcd = ByteUtils.int2BCDByteArray(length);
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.CMD_1B_D4;
    }

    @Override
    public byte[] getTrailer() {
        byte[] bytes = new byte[payloadSize];
        bytes[0] = lengthBcd[0];
        bytes[1] = lengthBcd[1];
        // Copies dataLength bytes from the start of data. A shorter array makes System.arraycopy
        // throw IndexOutOfBoundsException, and a null one throws NullPointerException.
        System.arraycopy(data, 0, bytes, 2, dataLength);
        return bytes;
    }
}
