/*
 * Builds a CMD_E1_06 body with three one-byte codes and two variable data fields, each led by a
 * two-byte BCD length. The constructor fixes the total size and both length fields once.
 * getTrailer then lays them out in a new array on every call.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.CommandCodes;
import com.dorvovan.oaf.datahub.util.ByteUtils;

class DualLengthDataCommand implements Body {
    final ICCard card;
    final byte[] firstData;
    final byte[] secondData;
    final int commandByte;
    final int subCommandByte;
    final int flagByte;
    private int totalLength;
    private byte[] firstLengthBcd;
    private byte[] secondLengthBcd;

    /**
     * firstData 命令数据1，长度以BCD 2字节表示
     * secondData 命令数据2，长度以BCD 2字节表示
     */
    DualLengthDataCommand(ICCard card, byte[] firstData, byte[] secondData, int commandByte, int subCommandByte, int flagByte) {
        this.card = card;
        this.firstData = firstData;
        this.secondData = secondData;
        this.commandByte = commandByte;
        this.subCommandByte = subCommandByte;
        this.flagByte = flagByte;
        // Three code bytes, two length bytes per field and the data. With 3 and 4 data bytes the
        // body is 3+5+2+4 = 14 bytes.
        totalLength = firstData.length + 5 + 2 + secondData.length;
        firstLengthBcd = ByteUtils.int2BCDByteArray(firstData.length);
        secondLengthBcd = ByteUtils.int2BCDByteArray(secondData.length);
    }

    /**获取指令头（标签）*/
    @Override
    public byte[] getPayload() {
        return CommandCodes.CMD_E1_06;
    }
    /**构建数据区域*/
    @Override
    public byte[] getTrailer() {
        byte[] result = new byte[totalLength];
        result[0] = (byte)commandByte;
        result[1] = (byte)subCommandByte;
        result[2] = (byte)flagByte;
        result[3] = firstLengthBcd[0];
        result[4] = firstLengthBcd[1];
        System.arraycopy(firstData, 0, result, 5, firstData.length);
        // The second length starts right after the first data. In the 3-and-4 example it sits at
        // bytes 8-9, and the second data at bytes 10-13.
        int secondLengthOffset = firstData.length + 5;
        result[secondLengthOffset] = secondLengthBcd[0];
        result[secondLengthOffset+1] = secondLengthBcd[1];
        System.arraycopy(secondData, 0, result, secondLengthOffset + 2, secondData.length);
        return result;
    }
}
