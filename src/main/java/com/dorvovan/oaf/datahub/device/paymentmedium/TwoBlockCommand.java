/*
 * Builds a CMD_E1_0A body of thirteen bytes: an index byte, then exactly six bytes from each of
 * two blocks.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.CommandCodes;

/**
 * 索引号和两块数据
 */
class TwoBlockCommand implements Body {
    final ICCard card;
    final int index;
    final byte[] firstBlock;
    final byte[] secondBlock;
    private int length;

    TwoBlockCommand(ICCard card, int index, byte[] firstBlock, byte[] secondBlock) {
        this.card = card;
        this.index = index;
        this.firstBlock = firstBlock;
        this.secondBlock = secondBlock;
        // One index byte plus six bytes per block. The size never depends on the arrays' lengths.
        length = 13;
    }

    @Override
    public byte[] getPayload() {
        return CommandCodes.CMD_E1_0A;
    }

    @Override
    public byte[] getTrailer() {
        byte[] result = new byte[length];
        result[0] = (byte)index;
        // Bytes past the sixth of each block are dropped. A block shorter than six bytes throws
        // ArrayIndexOutOfBoundsException.
        result[1] = firstBlock[0];
        result[2] = firstBlock[1];
        result[3] = firstBlock[2];
        result[4] = firstBlock[3];
        result[5] = firstBlock[4];
        result[6] = firstBlock[5];
        result[7] = secondBlock[0];
        result[8] = secondBlock[1];
        result[9] = secondBlock[2];
        result[10] = secondBlock[3];
        result[11] = secondBlock[4];
        result[12] = secondBlock[5];
        return result;
    }
}
