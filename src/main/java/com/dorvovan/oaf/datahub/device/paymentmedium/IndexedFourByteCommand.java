/*
 * Builds a CMD_E1_03 body of exactly six bytes: index, slot, then the first four bytes of the
 * value.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.CommandCodes;

/**
 * 索引号后缀4字节数据
 */
class IndexedFourByteCommand implements Body {
    final ICCard card;
    final int index;
    final int slot;
    final byte[] value;
    private int length;

    IndexedFourByteCommand(ICCard card, int index, int slot, byte[] value) {
        this.card = card;
        this.index = index;
        this.slot = slot;
        this.value = value;
        // The size is fixed at six because only four value bytes are ever sent.
        length = 6;
    }
    /**获取指令头（标签）*/
    @Override
    public byte[] getPayload() {
        return CommandCodes.CMD_E1_03;
    }
    /**构建数据区域*/
    @Override
    public byte[] getTrailer() {
        byte[] result = new byte[length];
        result[0] = (byte)index;
        result[1] = (byte)slot;
        // Value bytes past the fourth are ignored. A value shorter than four bytes throws
        // ArrayIndexOutOfBoundsException here.
        result[2] = value[0];
        result[3] = value[1];
        result[4] = value[2];
        result[5] = value[3];
        return result;
    }
}
