/*
 * Request body that CashboxDorvovan.getCashboxState sends: the payload is the fixed
 * DorvovanMessage.CMD_1F_D1 bytes, and the trailer is always a new empty array because
 * payloadLength is set to 0 and never changed.
 */
package com.dorvovan.oaf.datahub.device.cashbox;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;

class CashboxStateRequest implements Body {
    final CashboxDorvovan owner;
    private int payloadLength;

    CashboxStateRequest(CashboxDorvovan owner) {
        this.owner = owner;
        payloadLength = 0;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.CMD_1F_D1;
    }

    @Override
    public byte[] getTrailer() {
        return new byte[payloadLength];
    }
}
