package com.dorvovan.oaf.datahub.device.paymentmedium;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.CommandCodes;

/**
 * 索引号后缀数组
 */
class IndexedArrayCommand implements Body {
    final ICCard card;
    final int index;
    final int slot;
    final byte[] value;
    private int length;

    IndexedArrayCommand(ICCard card, int index, int slot, byte[] value) {
        this.card = card;
        this.index = index;
        this.slot = slot;
        this.value = value;
        // Two header bytes for index and slot plus the value bytes.
        length = 2 + value.length;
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
        // Copies the whole value after the two header bytes.
        System.arraycopy(value, 0, result, 2, value.length);
        return result;
    }
}
