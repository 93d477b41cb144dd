/*
 * Builds the request body for reading magnetic-card track data. The payload is
 * DorvovanMessage.MAG_CARD_TRACK_DATA, and the trailer is five bytes: type, two length bytes, flag
 * and mode, all fixed at construction.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;
import com.dorvovan.oaf.datahub.util.ByteUtils;

class TrackDataRequest implements Body {

    final MagCard    card;
    final int        dataLength;
    final int        type;
    final int        flag;
    final int        mode;

    byte[]   lengthBytes;
    private int      size;

    TrackDataRequest(MagCard card, int dataLength, int type, int flag, int mode) {
        this.card       = card;
        this.dataLength = dataLength;
        this.type       = type;
        this.flag       = flag;
        this.mode       = mode;

        // dataLength is cast to short first, so only its low 16 bits are encoded; 70000 becomes
        // 4464.
        this.lengthBytes = ByteUtils.short2ByteArrayHigh((short) dataLength);
        this.size        = 5;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.MAG_CARD_TRACK_DATA;
    }

    @Override
    public byte[] getTrailer() {
        byte[] trailer = new byte[size];
        // Each int field is narrowed to its low byte, and the order of these assignments is the
        // order on the wire.
        trailer[0] = (byte) type;
        trailer[1] = lengthBytes[0];
        trailer[2] = lengthBytes[1];
        trailer[3] = (byte) flag;
        trailer[4] = (byte) mode;
        return trailer;
    }

}
