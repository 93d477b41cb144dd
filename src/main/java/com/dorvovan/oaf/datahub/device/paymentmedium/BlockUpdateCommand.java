/*
 * Builds the body of a block-update request under code CMD_E1_09. getTrailer packs the operation
 * type, two block numbers and the block value from params.cardBean into a new seven-byte array.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.CommandCodes;
import com.dorvovan.oaf.datahub.util.ByteUtils;

/**
 * 块数据更新
 */
class BlockUpdateCommand implements Body {
    final ICCard.M1OperationCommand params;

    BlockUpdateCommand(ICCard.M1OperationCommand params) {
        this.params = params;
    }

    /**获取指令头（标签）*/
    @Override
    public byte[] getPayload() {
        return CommandCodes.CMD_E1_09;
    }

    /**构建数据区域*/
    @Override
    public byte[] getTrailer() {
        byte[] result = new byte[7];

        result[0] = (byte)params.cardBean.getOperType();


        byte[] blkNo = ByteUtils.short2ByteArrayHigh((short) params.cardBean.getBlkNo());
        // Only the second of the two bytes from short2ByteArrayHigh is kept, so each block number
        // takes a single byte here.
        result[1] = blkNo[1];


        byte[] updateBlkNo = ByteUtils.short2ByteArrayHigh((short) params.cardBean.getUpdBlkNo());
        result[2] = updateBlkNo[1];


        int offset = 3;
        // The value fills bytes 3-6. A value longer than four bytes makes arraycopy throw
        // IndexOutOfBoundsException, and a shorter one leaves zero bytes at the end.
        System.arraycopy(params.cardBean.getBlkValue(), 0, result, offset, params.cardBean.getBlkValue().length);

        return result;
    }
}
