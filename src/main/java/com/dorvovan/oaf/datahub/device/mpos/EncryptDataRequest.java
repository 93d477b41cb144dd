/*
 * Builds the encrypt/decrypt command body from the task's encryptionData: four single-byte fields,
 * a 16-byte initial vector, a two-byte text length and the text.
 */
package com.dorvovan.oaf.datahub.device.mpos;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;
import com.dorvovan.oaf.datahub.util.ByteUtils;

/**
 * Encrypt data request.
 * 加解密数据
 */
class EncryptDataRequest implements Body {
    final MPosDorvovan.EncryptionDecryptTask request;

    private final int ivOffset;
    private final int ivLength;
    private final int lengthSize;//数据长度的字节长度

    /**
     * Instantiates a new Encrypt data request.
     *
     * @param request the request
     */
    EncryptDataRequest(MPosDorvovan.EncryptionDecryptTask request) {
        this.request = request;
        ivOffset = 4;
        ivLength = 16;
        lengthSize = 2;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.CMD_F1_D4;
    }

    @Override
    public byte[] getTrailer() {
        // The layout is op, algorithm, key type and key owner at 0..3, the vector at 4..19, the
        // length at 20..21 and the text from 22; a 32-byte text gives 54 bytes. getInitVector must
        // return at least 16 bytes or the copy throws, and only its first 16 bytes are used.
        byte[] data = new byte[ivOffset + ivLength + lengthSize + request.encryptionData.getText().length];
        byte[] temp;
        int index = 0;

        //操作符
        data[index++] = (byte)request.encryptionData.getOp();
        //算法
        data[index++] = (byte)request.encryptionData.getAlgorithmType();
        //KEY类型
        data[index++] = (byte)request.encryptionData.getKeyType();
        //KEY拥有者标识
        data[index++] = (byte)request.encryptionData.getKeyOwner();
        //固定长度 16 Byte
        System.arraycopy( request.encryptionData.getInitVector(), 0, data, 4, ivLength);
        //明文数据长度
        temp = ByteUtils.int2BCDByteArray(request.encryptionData.getText().length);
        // Offsets 20 and 22 are literals equal to ivOffset + ivLength and that sum plus
        // lengthSize, so changing those fields requires changing these numbers as well.
        data[20] = temp[0];
        data[21] = temp[1];
        //明文数据内容
        System.arraycopy( request.encryptionData.getText(), 0, data, 22, request.encryptionData.getText().length);

        return data;
    }
}
