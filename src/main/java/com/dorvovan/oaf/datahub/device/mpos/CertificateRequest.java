/*
 * Builds the MAC check command body from the task's macCheckData. It writes three single-byte
 * selectors, then the MAC with a one-byte length, then the signature and the text, each preceded
 * by a two-byte length.
 */
package com.dorvovan.oaf.datahub.device.mpos;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;
import com.dorvovan.oaf.datahub.util.ByteUtils;

/**
 * MAC校验请求
 */
class CertificateRequest implements Body {
    final MPosDorvovan.CheckMacTask request;

    private final int headerSize;

    /**
     * Instantiates a new Certificate request.
     *
     * @param request the request
     */
    CertificateRequest(MPosDorvovan.CheckMacTask request) {
        this.request = request;
        this.headerSize = 8;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.CMD_F1_D8;
    }

    @Override
    public byte[] getTrailer() {
        //mac、签名、文本数据
        int macSize = request.macCheckData.getMac().length;
        int signSize = request.macCheckData.getSign().length;
        int textSize = request.macCheckData.getText().length;

        // headerSize of 8 covers the three selector bytes, one MAC length byte and two two-byte
        // lengths. With a 4-byte MAC, a 64-byte signature and a 20-byte text, the body is 8 + 4 +
        // 64 + 20 = 96 bytes.
        byte[] data = new byte[headerSize+macSize+signSize+textSize];
        byte[] temp;
        int index = 0;

        //KEY拥有者标识
        data[index++] = (byte)request.macCheckData.getKeyOwner();
        //Mac所属树根证书格式
        data[index++] = (byte)request.macCheckData.getCertificateFormat();
        //Mac类型
        data[index++] = (byte)request.macCheckData.getMacType();
        //Mac值长度
        temp = ByteUtils.int2BCDByteArray(macSize);
        // The MAC length takes a single byte, the second of the converted pair, unlike the
        // two-byte lengths for the signature and text below.
        data[index++] = temp[1];
        System.arraycopy( request.macCheckData.getMac(), 0, data, index, macSize);
        index += macSize;

        //签名字节长度
        temp = ByteUtils.int2BCDByteArray(signSize);
        data[index++] = temp[0];
        data[index++] = temp[1];
        //签名数据
        System.arraycopy( request.macCheckData.getSign(), 0, data, index, signSize);
        // index now points just past the signature, where the text length bytes begin.
        index += signSize;

        //文本数据字节长度
        temp = ByteUtils.int2BCDByteArray(textSize);
        data[index++] = temp[0];
        data[index++] = temp[1];

        //文本数据
        System.arraycopy( request.macCheckData.getText(), 0, data, index, textSize);

        return data;
    }
}
