/*
 * Builds the SET_SUPPORT_PIN_LEN request from the task's byte list: two count bytes from
 * int2BCDByteArray, then the list itself, so [4,6] gives a 4-byte trailer ending 0x04 0x06.
 */
package com.dorvovan.oaf.datahub.device.pin;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;
import com.dorvovan.oaf.datahub.util.ByteUtils;

class SetPinLenRequest implements Body {

    final PINMposDorvovan.SetPinLenTask task;

    SetPinLenRequest(PINMposDorvovan.SetPinLenTask task) {
        this.task = task;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.SET_SUPPORT_PIN_LEN;
    }

    @Override
    public byte[] getTrailer() {

        byte[] lengthData = ByteUtils.int2BCDByteArray(task.bean.length);
        // An empty list sends just the two count bytes.
        byte[] trailer = new byte[2 + task.bean.length];
        trailer[0] = lengthData[0];
        trailer[1] = lengthData[1];
        System.arraycopy(task.bean, 0, trailer, 2, task.bean.length);
        return trailer;
    }

}
