/*
 * Builds the master key load command body: four single-byte fields from the task's masterKey, a
 * one-byte key length, then the key text.
 */
package com.dorvovan.oaf.datahub.device.mpos;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;
import com.dorvovan.oaf.datahub.util.ByteUtils;

/**
 * MainKey request.
 * 下载主密钥
 */
class DecryptKeyRequest implements Body {
    final MPosDorvovan.LoadMasterKeyTask request;

    /**
     * Instantiates a new Decrypt key request.
     *
     * @param request the request
     */
    DecryptKeyRequest(MPosDorvovan.LoadMasterKeyTask request) {
        this.request = request;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.CMD_F1_DA;
    }

    @Override
    public byte[] getTrailer() {
        int textSize = request.masterKey.getText().length;
        byte[] temp = ByteUtils.int2BCDByteArray(textSize);

        int size = 5;
        // Five fixed bytes precede the key text, so a 16-byte text gives a 21-byte body.
        byte[] data = new byte[size + textSize];

        data[0] = (byte) request.masterKey.getOwner();
        data[1] = (byte) request.masterKey.getOwnerDes();
        data[2] = (byte) request.masterKey.getDecMKeyIdx();
        data[3] = (byte) request.masterKey.getDecMKeyDes();
        // Only the second byte of the converted length is sent, so the text length must fit in
        // that one byte.
        data[4] = temp[1];

        System.arraycopy(request.masterKey.getText(), 0, data, 5, textSize);

        return data;
    }
}
