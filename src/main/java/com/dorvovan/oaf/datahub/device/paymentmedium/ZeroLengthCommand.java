/*
 * Builds a CMD_E1_01 command with an empty data area. getTrailer returns a new zero-length array
 * rather than null, so callers see a length of 0.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.CommandCodes;

/**
 * 没有数据区指令
 */
class ZeroLengthCommand implements Body {
    final ICCard card;
    private int length;


    ZeroLengthCommand(ICCard card) {
        this.card = card;
        length = 0;
    }

    /**获取指令头（标签）*/
    @Override
    public byte[] getPayload() {
        return CommandCodes.CMD_E1_01;
    }
    /**构建数据区域*/
    @Override
    public byte[] getTrailer() {
        return new byte[length];
    }
}
