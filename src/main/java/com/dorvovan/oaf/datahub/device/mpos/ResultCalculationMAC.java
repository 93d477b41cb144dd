/*
 * Parses a MAC reply after the base Result check. When state is 0, byte 1 gives the MAC length and
 * the MAC follows from byte 2. Two BCD length bytes and the text come after it.
 */
package com.dorvovan.oaf.datahub.device.mpos;

import com.dorvovan.oaf.datahub.io.message.Result;
import com.dorvovan.oaf.datahub.util.ByteUtils;

public class ResultCalculationMAC extends Result{

    private byte[] mac;
    private int macLength;
    private byte[] text;
    private int textLength;

    public ResultCalculationMAC(String[] errMsgArr) {
        super(errMsgArr);
    }

    @Override
    public void check(byte[] buf) {
        super.check(buf);
        if (state == 0) {
            // mac
            macLength = ByteUtils.bcdByteArray2Int((byte)0x00, buf[1]);
            mac = new byte[macLength];
            System.arraycopy(buf, 2, mac, 0, macLength);
            // text
            textLength = ByteUtils.bcdByteArray2Int(buf[macLength + 2], buf[macLength + 3]);
            text = new byte[textLength];
            System.arraycopy(buf, macLength + 4, text, 0, textLength);
        }
    }

    public byte[] getMac() {
        return mac;
    }

    public byte[] getText() {
        return text;
    }
}
