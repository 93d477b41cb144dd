/*
 * Builds the INPUT_PIN request with a 25-byte trailer: two timeout bytes, row, column, a packed
 * min/max length byte, and a 20-byte block copied from pinData. Every trailer byte is computed
 * once in the constructor, so getTrailer returns the same content on each call.
 */
package com.dorvovan.oaf.datahub.device.pin;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;

class InputPinRequest implements Body {

    final PINMposDorvovan pinPad;

    final int        timeout;
    final int        row;
    final int        column;
    final int        minLength;
    final int        maxLength;
    final byte[]     pinData;

    private byte[]   pinBlock;
    private int      size;

    private byte[] timeoutBytes;
    private byte rowByte;
    private byte byteColumn;
    private byte byteLength;

    InputPinRequest(PINMposDorvovan pinPad, int timeout, int row, int column, int minLength, int maxLength, byte[] pinData) {
        this.pinPad    = pinPad;
        this.timeout   = timeout;
        this.row       = row;
        this.column    = column;
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.pinData   = pinData;

        // pinData is cut to 20 bytes or zero-padded up to 20, so 8 bytes of pinData leave 12
        // trailing zeros; a null pinData throws NullPointerException in the constructor.
        this.pinBlock  = new byte[16 + 4];
        this.size      = 2 + 1 + 1 + 1 + pinBlock.length;

        this.timeoutBytes = new byte[2];
        this.timeoutBytes[0] = (byte)(timeout / 0x100);
        this.timeoutBytes[1] = (byte)(timeout & 0xFF);

        rowByte = (byte) row;
        byteColumn = (byte) column;
        // The min length goes in the low nibble and the max length in the high one, so min 4 and
        // max 6 give 0x64.
        byteLength = (byte) ((byte)minLength | ((byte)maxLength) << 4);

        System.arraycopy(pinData, 0, pinBlock, 0, Math.min(pinBlock.length, pinData.length));
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.INPUT_PIN;
    }

    @Override
    public byte[] getTrailer() {
        byte[] trailer = new byte[size];

        trailer[0] = timeoutBytes[0];
        trailer[1] = timeoutBytes[1];
        trailer[2] = rowByte;
        trailer[3] = byteColumn;
        trailer[4] = byteLength;

        System.arraycopy(pinBlock, 0, trailer, 5, pinBlock.length);

        return trailer;
    }

}
