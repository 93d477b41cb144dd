/*
 * Builds the set-TDK command body: a zero separator byte, the bytes produced by
 * int2BCDByteArray(8), then the task's tdkData decoded from a hex string.
 */
package com.dorvovan.oaf.datahub.device.mpos;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;
import com.dorvovan.oaf.datahub.util.ByteUtils;

/**
 * 设置tdk
 * Hex data request.
 */
class HexDataRequest implements Body {
    final MPosDorvovan.SetTdkTask request;

    /**
     * Instantiates a new Hex data request.
     *
     * @param request the request
     */
    HexDataRequest(MPosDorvovan.SetTdkTask request) {
        this.request = request;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.CMD_SET_TDK;
    }

    @Override
    public byte[] getTrailer() {
        byte separator = 0x00;
        // The length field is built from the constant 8, not from the decoded data, so it is the
        // same whatever tdkData holds.
        byte[] dataLength = ByteUtils.int2BCDByteArray(8);
        byte[] data = ByteUtils.hexString2ByteArray(request.tdkData);
        // The buffer is sized as one separator byte plus the length bytes plus the data, so it
        // follows however many bytes int2BCDByteArray returns.
        byte[] total = new byte[dataLength.length + 1 + data.length];

        total[0] = separator;
        System.arraycopy(dataLength, 0, total, 1, dataLength.length);
        System.arraycopy(data, 0, total, dataLength.length + 1, data.length);

        return total;
    }
}
