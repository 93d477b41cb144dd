/*
 * Builds the QR-code request for LCDMposDorvovan.QrCodeCallback: the payload is
 * DorvovanMessage.CMD_A1_DA, and the trailer is the 7-byte header followed by the raw data bytes
 * from the parsed QRCodeAttribute, read when getTrailer is called.
 */
package com.dorvovan.oaf.datahub.device.display;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;
import com.dorvovan.oaf.datahub.util.ByteUtils;

class QrCodeRequest implements Body {
    final LCDMposDorvovan.QrCodeCallback owner;
    private final int headerSize;
    private final int dataHeaderSize;

    QrCodeRequest(LCDMposDorvovan.QrCodeCallback owner) {
        this.owner = owner;
        //数据前固定7字节：1字节超时，4字节XY坐标，2字节数据长度
        this.headerSize = 2;
        this.dataHeaderSize = 7;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.CMD_A1_DA;
    }

    @Override
    public byte[] getTrailer() {
        int size = dataHeaderSize;
        byte[] rawdata = owner.qrAttribute.getData();
        // Example: 100 data bytes give a 107-byte trailer; a null data array throws
        // NullPointerException here.
        size += rawdata.length;

        // Both bytes of this value are sent as the data length, while the text requests send only
        // the second byte.
        byte[] dataSize = ByteUtils.short2BcdByteArray((short) owner.qrAttribute.getData().length);
        // x and y are cast to short, so only their low 16 bits reach the device.
        byte[] x = ByteUtils.short2ByteArrayHigh((short) owner.qrAttribute.getX());
        byte[] y = ByteUtils.short2ByteArrayHigh((short) owner.qrAttribute.getY());
        byte[] messageBytes = new byte[size];

        //展示时长
        messageBytes[0] = (byte) owner.qrAttribute.getTimeout();
        //*x
        messageBytes[1] = x[0];
        messageBytes[2] = x[1];
        //*y
        messageBytes[3] = y[0];
        messageBytes[4] = y[1];
        //数据长度
        messageBytes[5] = dataSize[0];
        messageBytes[6] = dataSize[1];
        //数据
        System.arraycopy(owner.qrAttribute.getData(), 0, messageBytes, 7, owner.qrAttribute.getData().length);

        return messageBytes;
    }
}
