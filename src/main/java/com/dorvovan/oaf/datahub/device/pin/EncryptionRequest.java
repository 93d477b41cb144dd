/*
 * Builds the DES_BY_TMS_KEY request from an EncryptionTask's parsed bean: key owner, operation and
 * algorithm bytes, then two length bytes, then the text itself.
 */
package com.dorvovan.oaf.datahub.device.pin;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;
import com.dorvovan.oaf.datahub.util.ByteUtils;

class EncryptionRequest implements Body {

    final PINMposDorvovan.EncryptionTask task;

    EncryptionRequest(PINMposDorvovan.EncryptionTask task) {
        this.task = task;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.DES_BY_TMS_KEY;
    }

    @Override
    public byte[]getTrailer() {
        // The trailer is five header bytes plus the text, so 8 bytes of text give a 13-byte
        // trailer.
        byte[] trailer = new byte[5+task.bean.getText().length];
        // Only the first two bytes of int2BCDByteArray's result are used as the length field.
        byte[] lengthData = ByteUtils.int2BCDByteArray(task.bean.getText().length);
        trailer[0] = (byte)task.bean.getKeyOwner();
        trailer[1] = (byte)task.bean.getOp();
        trailer[2] = (byte)task.bean.getAlgorithmType();
        trailer[3] = lengthData[0];
        trailer[4] = lengthData[1];
        System.arraycopy(task.bean.getText(),0,trailer,5,task.bean.getText().length);
        return trailer;
    }


}
