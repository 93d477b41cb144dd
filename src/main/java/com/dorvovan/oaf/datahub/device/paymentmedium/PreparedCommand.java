/*
 * Passes an already assembled command code and data area through as a Body unchanged. Both getters
 * return the stored arrays themselves, so later changes to those arrays show up in the message.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

import com.dorvovan.oaf.datahub.io.message.Body;

/**用于打包调用者预合成的指令体*/
class PreparedCommand implements Body {
    final ICCard card;
    final byte[] command;
    final byte[] data;

    PreparedCommand(ICCard card, byte[] command, byte[] data) {
        this.card = card;
        this.command = command;
        this.data = data;
    }

    @Override
    public byte[] getPayload() {
        return command;
    }

    @Override
    public byte[] getTrailer() {
        return data;
    }
}
