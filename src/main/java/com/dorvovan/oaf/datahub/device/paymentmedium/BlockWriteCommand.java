/*
 * Builds the body of a block-write request under code CMD_E1_08. The data area is sized from the
 * block value, so a value of any length fits.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.CommandCodes;
import com.dorvovan.oaf.datahub.util.ByteUtils;

/**
 * 块数据写入
 */
class BlockWriteCommand implements Body {
    final ICCard.M1WriteBlockCommand params;

    BlockWriteCommand(ICCard.M1WriteBlockCommand params) {
        this.params = params;
    }

    /**获取指令头（标签）*/
    @Override
    public byte[] getPayload() {
        return CommandCodes.CMD_E1_08;
    }

    /**构建数据区域*/
    @Override
    public byte[] getTrailer() {

        // Five header bytes come before the value, so a 16-byte value gives a 21-byte body.
        byte[] result = new byte[5+
                params.cardBean.getBlkValue().length];

        result[0] = (byte)params.cardBean.getCardType();

        byte[] keyIndex = ByteUtils.short2ByteArrayHigh((short) params.cardBean.getBlkNo());
        result[1] = keyIndex[0];
        result[2] = keyIndex[1];
        // The length field takes the first two bytes of int2BCDByteArray's result. The block
        // number at bytes 1-2 uses the plain short encoding instead.
        byte[] dataLen = ByteUtils.int2BCDByteArray(params.cardBean.getBlkValue().length);
        result[3] = dataLen[0];
        result[4] = dataLen[1];


        int offset = 5;
        System.arraycopy(params.cardBean.getBlkValue(), 0, result, offset, params.cardBean.getBlkValue().length);

        return result;
    }



}
