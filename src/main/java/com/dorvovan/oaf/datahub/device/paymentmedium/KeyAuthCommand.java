/*
 * Builds a CMD_E1_06 key-authentication body from params.cardBean. It holds card type, key type
 * and one block-number byte, then the password and the serial number. Each of the last two is led
 * by a two-byte length from int2BCDByteArray.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.CommandCodes;
import com.dorvovan.oaf.datahub.util.ByteUtils;

class KeyAuthCommand implements Body {
    final ICCard.M1AuthorityCommand params;

    KeyAuthCommand(ICCard.M1AuthorityCommand params) {
        this.params = params;
    }
    /**获取指令头（标签）*/
    @Override
    public byte[] getPayload() {
        return CommandCodes.CMD_E1_06;
    }
    /**构建数据区域*/
    @Override
    public byte[] getTrailer() {
        // Seven fixed bytes plus both arrays. A 6-byte password and a 4-byte serial give 17 bytes,
        // with the serial length at bytes 11-12 and the serial at bytes 13-16.
        byte[] result = new byte[7+
                params.cardBean.getPwd().length
                + params.cardBean.getSerialNo().length];

        result[0] = (byte)params.cardBean.getCardType();
        result[1] = (byte)params.cardBean.getKeyType();


        byte[] blkNo = ByteUtils.short2ByteArrayHigh((short) params.cardBean.getBlkNo());
        // Only the second byte of the short encoding is used for the block number.
        result[2] = blkNo[1];

        byte[] pwdLength = ByteUtils.int2BCDByteArray(params.cardBean.getPwd().length);
        result[3] = pwdLength[0];
        result[4] = pwdLength[1];


        int offset = 5;
        System.arraycopy(params.cardBean.getPwd(), 0, result, offset, params.cardBean.getPwd().length);
        offset = offset + params.cardBean.getPwd().length;

        byte[] serialLength = ByteUtils.int2BCDByteArray(params.cardBean.getSerialNo().length);
        result[offset++] = serialLength[0];
        result[offset++] = serialLength[1];

        System.arraycopy(params.cardBean.getSerialNo(), 0, result, offset, params.cardBean.getSerialNo().length);

        return result;
    }
}
