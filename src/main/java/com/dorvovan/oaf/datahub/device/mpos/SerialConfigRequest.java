/*
 * Builds the set-baudrate command body: four bytes for the baud rate, then one byte each for data
 * bits, parity and stop bits.
 */
package com.dorvovan.oaf.datahub.device.mpos;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;
import com.dorvovan.oaf.datahub.util.ByteUtils;

/**
 * Serial config request.
 */
class SerialConfigRequest implements Body {
    final MPosDorvovan.SetBaudrateTask request;

    /**
     * Instantiates a new Serial config request.
     *
     * @param request the request
     */
    SerialConfigRequest(MPosDorvovan.SetBaudrateTask request) {
        this.request = request;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.CMD_1A_01;
    }

    @Override
    public byte[] getTrailer() {
        byte[] data = new byte[7];

        // Only the first four bytes of intToBytes2's result are copied, so it must return at least
        // four bytes.
        System.arraycopy(ByteUtils.intToBytes2(request.baudrate.getBuadrate()), 0, data, 0, 4);
        // Each setting sends only the first byte of its string in the default charset, so "8"
        // becomes the character code of '8', not the value 8. An empty string makes this line
        // throw.
        data[4] = (byte) (request.baudrate.getDataBit().getBytes()[0] & 0XFF);
        data[5] = (byte) (request.baudrate.getOddEvenCheck().getBytes()[0] & 0XFF);
        data[6] = (byte) (request.baudrate.getStopBit().getBytes()[0] & 0XFF);

        return data;
    }
}
