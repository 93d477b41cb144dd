/*
 * Builds the body of a block-read request. getPayload supplies the fixed code CMD_E1_07, and
 * getTrailer packs card type, block number and read length from params.cardBean into five new
 * bytes on every call.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.CommandCodes;
import com.dorvovan.oaf.datahub.util.ByteUtils;

/**
 * 块数据读取
 */
class BlockReadCommand implements Body {
    final ICCard.M1ReadBlockCommand params;

    BlockReadCommand(ICCard.M1ReadBlockCommand params) {
        this.params = params;
    }

    /**获取指令头（标签）*/
    @Override
    public byte[] getPayload() {
        return CommandCodes.CMD_E1_07;
    }
    /**构建数据区域*/
    @Override
    public byte[] getTrailer() {
        // Fixed layout: byte 0 is the card type, bytes 1-2 the block number and bytes 3-4 the read
        // length. Each int is cast to short first, so only its low 16 bits survive.
        byte[] result = new byte[5];

        result[0] = (byte)params.cardBean.getCardType();


        byte[] blknoData = ByteUtils.short2ByteArrayHigh((short) params.cardBean.getBlkNo());
        result[1] = blknoData[0];
        result[2] = blknoData[1];


        byte[] lentoreadData = ByteUtils.short2ByteArrayHigh((short) params.cardBean.getLenToRead());
        result[3] = lentoreadData[0];
        result[4] = lentoreadData[1];
        return result;
    }
}
