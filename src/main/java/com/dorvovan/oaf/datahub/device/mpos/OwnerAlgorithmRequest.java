/*
 * Builds the master key update command body: owner and algorithm ID as single bytes, a two-byte
 * key length, then the key text from the task's masterKey.
 */
package com.dorvovan.oaf.datahub.device.mpos;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;
import com.dorvovan.oaf.datahub.util.ByteUtils;

/**
 * 更改主密钥
 */
class OwnerAlgorithmRequest implements Body {
    final MPosDorvovan.UpdateMasterKeyTask request;

    private final int headerSize;

    /**
     * Instantiates a new Owner algorithm request.
     *
     * @param request the request
     */
    OwnerAlgorithmRequest(MPosDorvovan.UpdateMasterKeyTask request) {
        this.request = request;
        headerSize = 4;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.CMD_F1_D6;
    }

    @Override
    public byte[] getTrailer() {
        //密钥数据长度
        int textSize = request.masterKey.getText().length;

        // Four header bytes precede the key text, so a 24-byte key gives a 28-byte body.
        byte[] data = new byte[headerSize+textSize];
        byte[] temp;
        int index = 0;

        data[index++] = (byte)request.masterKey.getOwner();
        data[index++] = (byte)request.masterKey.getAlgorithmID();

        //密钥数据字节长度
        temp = ByteUtils.int2BCDByteArray(textSize);
        // Both bytes of the converted length are sent here, unlike the single length byte in
        // DecryptKeyRequest's master key load body.
        data[index++] = temp[0];
        data[index++] = temp[1];

        //密钥数据
        System.arraycopy( request.masterKey.getText(), 0, data, index, textSize);

        return data;
    }
}
