/*
 * Builds the body of the MAC command that also carries a DES mode. The payload is the fixed
 * CMD_F1_D5 command. The trailer is key owner, MAC type, certificate format, two BCD length bytes,
 * the text, then one desMode byte. For an 8-byte text the trailer is 4+2+8 = 14 bytes, with
 * desMode at index 13.
 */
package com.dorvovan.oaf.datahub.device.mpos;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;
import com.dorvovan.oaf.datahub.util.ByteUtils;

/**
 * 计算MAC
 */
class CalculationMacDesRequest implements Body {
    private final int bodySize;    // 数据体字节数
    private final int lengthSize;  // 记录长度所占字节数
    final MPosDorvovan.CalculationMacNewTask request;

    CalculationMacDesRequest(MPosDorvovan.CalculationMacNewTask request) {
        this.request = request;
        // bodySize counts the three header bytes plus the trailing desMode byte.
        this.bodySize = 4;
        this.lengthSize = 2;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.CMD_F1_D5;
    }

    @Override
    public byte[] getTrailer() {
        byte[] trailer = new byte[bodySize + lengthSize + request.macData.getText().length];
        trailer[0] = (byte) request.macData.getKeyOwner();
        trailer[1] = (byte) request.macData.getMacType();
        trailer[2] = (byte) request.macData.getCertificateFormat();
        byte[] bytes = ByteUtils.int2BCDByteArray(request.macData.getText().length);
        trailer[3] = bytes[0];
        trailer[4] = bytes[1];
        System.arraycopy(request.macData.getText(), 0, trailer, 5, request.macData.getText().length);
        trailer[request.macData.getText().length + 5] = (byte) request.macData.getDesMode();
        return trailer;
    }
}
