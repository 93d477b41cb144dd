/*
 * Builds the serial port read command body: four bytes made from the first two entries of the
 * task's ports array, each written as a two-byte short.
 */
package com.dorvovan.oaf.datahub.device.mpos;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;
import com.dorvovan.oaf.datahub.util.ByteUtils;

/**
 * Counter request
 * 读串口
 *
 */
class CounterRequest implements Body {
    final MPosDorvovan.ReadSerialPortTask request;

    /**
     * Instantiates a new Counter request.
     *
     * @param request the request
     */
    CounterRequest(MPosDorvovan.ReadSerialPortTask request) {
        this.request = request;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.CMD_1A_03;
    }

    @Override
    public byte[] getTrailer() {

        int size = 4;

        byte[] data = new byte[size];
        // ports must hold at least two entries. Each entry is cast to short, keeping only its low
        // 16 bits, before short2ByteArrayHigh splits it into the two bytes copied below.
        byte[] deviceBuff = ByteUtils.short2ByteArrayHigh((short)request.ports[0]);
        byte[] testBuff = ByteUtils.short2ByteArrayHigh((short)request.ports[1]);

        int i = 0;
        data[i++] = deviceBuff[0];
        data[i++] = deviceBuff[1];
        data[i++] = testBuff[0];
        data[i++] = testBuff[1];

        return data;
    }
}
