/*
 * Builds the PINPAD_DISPLAY_TEXT request: line, offset and alignment bytes, one length byte, then
 * the content encoded as GB2312.
 */
package com.dorvovan.oaf.datahub.device.pin;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;
import com.dorvovan.oaf.datahub.util.ByteUtils;

import java.io.UnsupportedEncodingException;

class ShowTextRequest implements Body {

    final PINMposDorvovan.ShowTextTask task;

    ShowTextRequest(PINMposDorvovan.ShowTextTask task) {
        this.task = task;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.PINPAD_DISPLAY_TEXT;
    }

    @Override
    public byte[]getTrailer() {
        byte[] contextData = null;
        try {
            contextData = task.bean.getContent().getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The length counts encoded bytes, not characters: two Chinese characters take 4 bytes in
        // GB2312, while ASCII characters take one byte each.
        byte[] trailer = new byte[4 + contextData.length];
        byte[] lengthData = ByteUtils.int2BCDByteArray(contextData.length);
        trailer[0] = (byte)task.bean.getLineNo();
        trailer[1] = (byte)task.bean.getOffset();
        trailer[2] = (byte)task.bean.getAlignment();
        // Only the second byte of int2BCDByteArray's result is sent as the length, unlike the two
        // length bytes in SetPinLenRequest and EncryptionRequest.
        trailer[3] = lengthData[1];
        System.arraycopy(contextData,0,trailer,4,contextData.length);
        return trailer;
    }

}
