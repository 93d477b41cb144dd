/*
 * Builds the get-TDK command body, which is the fixed command bytes plus a single trailer byte of
 * 0x01, whatever the task holds.
 */
package com.dorvovan.oaf.datahub.device.mpos;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;

/**
 * 获取tdk
 * Flag request.
 *
 */
class FlagRequest implements Body {
    final MPosDorvovan.GetTdkTask request;

    /**
     * Instantiates a new Flag request.
     *
     * @param request the request
     */
    FlagRequest(MPosDorvovan.GetTdkTask request) {
        this.request = request;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.CMD_F1_DD;
    }

    @Override
    public byte[] getTrailer() {
        // A new array is created on each call, so a caller changing it does not affect later
        // calls.
        byte[] data = new byte[]{0x01};
        return data;
    }
}
