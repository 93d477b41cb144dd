/*
 * Builds the INPUT_AMOUNT request that asks the pad for an amount, with a five-byte trailer of
 * timeout, row, column and a packed length byte.
 */
package com.dorvovan.oaf.datahub.device.pin;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;

class InputAmountRequest implements Body {

    final PINMposDorvovan pinPad;

    final int        timeout;
    final int        row;
    final int        column;
    final int        minLength;
    final int        maxLength;
    private byte[]   timeoutBytes;

    InputAmountRequest(PINMposDorvovan pinPad, int timeout, int row, int column, int minLength, int maxLength) {
        this.pinPad       = pinPad;
        this.timeout      = timeout;
        this.row          = row;
        this.column       = column;
        this.minLength    = minLength;
        this.maxLength    = maxLength;

        this.timeoutBytes = new byte[2];
        // The timeout is split into a high byte and then a low byte, so 300 gives 0x01 and 0x2C;
        // values above 0xFFFF lose their upper bits.
        this.timeoutBytes[0] = (byte)(timeout / 0x100);
        this.timeoutBytes[1] = (byte)(timeout & 0xFF);
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.INPUT_AMOUNT;
    }

    @Override
    public byte[] getTrailer() {
        // The last byte packs minLength into the low nibble and maxLength into the high one, so 4
        // and 12 give 0xC4.
        return new byte[] { timeoutBytes[0], timeoutBytes[1], (byte)row, (byte)column, (byte) ((byte)minLength | ((byte)maxLength) << 4)};
    }

}
