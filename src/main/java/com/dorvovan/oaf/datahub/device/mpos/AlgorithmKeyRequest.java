/*
 * Builds the body of the key download command. getPayload supplies the fixed command bytes.
 * getTrailer lays out the algorithm type, the key type, a two-byte length and the key bytes, all
 * taken from the task's pkSkData.
 */
package com.dorvovan.oaf.datahub.device.mpos;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;
import com.dorvovan.oaf.datahub.util.ByteUtils;

/**
 * Algorithm key request.
 * 算法配置参数
 */
class AlgorithmKeyRequest implements Body {
    final MPosDorvovan.DownloadPkSkTask request;

    private final int headerSize;
    private final int textLengthSize;//公钥或私钥数据长度的字节长度

    /**
     * Instantiates a new Algorithm key request.
     *
     * @param request the request
     */
    AlgorithmKeyRequest(MPosDorvovan.DownloadPkSkTask request) {
        this.request = request;
        headerSize = 2;
        textLengthSize = 2;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.CMD_F1_D9;
    }

    @Override
    public byte[] getTrailer() {
        // The size is the two type bytes plus two length bytes plus the key text, so a 128-byte
        // key gives 2 + 2 + 128 = 132 bytes.
        byte[] data = new byte[headerSize+textLengthSize+request.pkSkData.getText().length];
        byte[] temp;
        int index = 0;

        //算法种类
        data[index++] = (byte)request.pkSkData.getAlgorithmType();
        //公钥或私钥类型
        data[index++] = (byte)request.pkSkData.getKeyType();
        //公钥或私钥byte[]的字节长度
        temp = ByteUtils.int2BCDByteArray(request.pkSkData.getText().length);
        // Only the first two bytes returned by int2BCDByteArray are sent, in the order returned,
        // so the key length must be expressible in those two bytes.
        data[index++] = temp[0];
        data[index++] = temp[1];
        System.arraycopy( request.pkSkData.getText(), 0, data, index, request.pkSkData.getText().length);

        return data;
    }
}
