/*
 * Builds a CMD_E1_04 body whose data area is a single byte holding the low eight bits of value.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.CommandCodes;

/**
 * 一字节参数指令
 */
class SingleByteCommand implements Body {
    final ICCard card;
    final int value;
    private int length;


    SingleByteCommand(ICCard card, int value) {
        this.card = card;
        this.value = value;
        length = 1;
    }

    /**获取指令头（标签）*/
    @Override
    public byte[] getPayload() {
        return CommandCodes.CMD_E1_04;
    }
    
    /**构建数据区域*/
    @Override
    public byte[] getTrailer() {
        byte[] result = new byte[length];
        // The cast keeps only the low byte, so a value of 300 is sent as 44.
        result[0] = (byte) value;
        return result;
    }
}
