/*
 * Builds the PINPAD_SET_EX_OR_IN request, a two-byte trailer of ppType and then contactType, read
 * from the task's bean each time getTrailer runs.
 */
package com.dorvovan.oaf.datahub.device.pin;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;

class PinExOrInRequest implements Body {

    final PINMposDorvovan.PinExOrInTask task;

    PinExOrInRequest(PINMposDorvovan.PinExOrInTask task) {
        this.task = task;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.PINPAD_SET_EX_OR_IN;
    }

    @Override
    public byte[] getTrailer() {
        return new byte[]{(byte) task.bean.getPpType(), (byte) task.bean.getContactType()};
    }

}
