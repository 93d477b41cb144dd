/*
 * Builds the request body for the magnetic-card flag command, with DorvovanMessage.MAG_CARD_FLAG
 * as payload and a one-byte trailer holding the flag.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;

class MagCardFlagRequest implements Body {

    final MagCard card;
    final int     flag;

    private int size;

    MagCardFlagRequest(MagCard card, int flag) {
        this.card = card;
        this.flag = flag;

        this.size = 1;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.MAG_CARD_FLAG;
    }

    @Override
    public byte[] getTrailer() {
        byte[] trailer = new byte[size];
        // Only the low 8 bits of flag survive the cast, so 0x101 sends 0x01.
        trailer[0] = (byte) flag;
        return trailer;
    }

}
