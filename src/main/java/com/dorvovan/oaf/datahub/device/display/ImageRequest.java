/*
 * Builds the image-display request for LCDMposDorvovan.ImageCallback: the payload is
 * DorvovanMessage.CMD_A1_D7, and the trailer is a fixed 29-byte block read from the callback's
 * parsed ImageAttribute at the moment getTrailer is called.
 */
package com.dorvovan.oaf.datahub.device.display;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;
import com.dorvovan.oaf.datahub.util.ByteUtils;

class ImageRequest implements Body {
    final LCDMposDorvovan.ImageCallback owner;
    private int headerSize;
    private int textLimit;

    ImageRequest(LCDMposDorvovan.ImageCallback owner) {
        this.owner = owner;
        // 29 bytes are 9 bytes of timeout plus x, y, width and height (two bytes each), followed
        // by the 20-byte filename field bounded by textLimit.
        this.headerSize = 29;
        this.textLimit = 20;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.CMD_A1_D7;
    }

    @Override
    public byte[] getTrailer() {
        // Each value is cast to short, so only its low 16 bits are sent; for example, 70000
        // becomes 4464.
        byte[] x = ByteUtils.short2ByteArrayHigh((short) owner.imageAttribute.getX());
        byte[] y = ByteUtils.short2ByteArrayHigh((short) owner.imageAttribute.getY());
        byte[] w = ByteUtils.short2ByteArrayHigh((short) owner.imageAttribute.getWidth());
        byte[] h = ByteUtils.short2ByteArrayHigh((short) owner.imageAttribute.getHeight());
        byte[] filename = ByteUtils.string2ASCIIByteArray(owner.imageAttribute.getFilename());

        // The array starts all zero, so a filename shorter than 20 bytes leaves the rest 0, and a
        // longer one is cut to its first 20 bytes; timeout is cast to byte and keeps only its low
        // 8 bits.
        byte[] messageBytes = new byte[headerSize];

        //展示时长
        messageBytes[0] = (byte) owner.imageAttribute.getTimeout();
        //*x
        messageBytes[1] = x[0];
        messageBytes[2] = x[1];
        //*y
        messageBytes[3] = y[0];
        messageBytes[4] = y[1];
        //*w
        messageBytes[5] = w[0];
        messageBytes[6] = w[1];
        //*h
        messageBytes[7] = h[0];
        messageBytes[8] = h[1];
        //文件名，最多20字节
        System.arraycopy(filename, 0, messageBytes, 9, Math.min(filename.length, textLimit));

        return messageBytes;
    }
}
