/*
 * Builds the body of the MAC command without a DES mode. The payload is CMD_F1_D5. The trailer
 * holds key owner, MAC type and certificate format in bytes 0 to 2, the text length as two BCD
 * bytes in 3 and 4, then the text from byte 5.
 */
package com.dorvovan.oaf.datahub.device.mpos;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;
import com.dorvovan.oaf.datahub.util.ByteUtils;

/**
 * 计算MAC
 */
class CalculationMacRequest implements Body {
    private final int bodySize;    // 数据体字节数
    private final int lengthSize;  // 记录长度所占字节数
    final MPosDorvovan.CalculationMacTask request;

    CalculationMacRequest(MPosDorvovan.CalculationMacTask request) {
        this.request = request;
        this.bodySize = 3;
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
        // Only the first two bytes of the converted length are copied; with an 8-byte text the
        // trailer is 3+2+8 = 13 bytes.
        byte[] bytes = ByteUtils.int2BCDByteArray(request.macData.getText().length);
        trailer[3] = bytes[0];
        trailer[4] = bytes[1];
        System.arraycopy(request.macData.getText(), 0, trailer, bodySize + lengthSize, request.macData.getText().length);
        return trailer;
    }
}
