/*
 * Builds the coordinate-text request for LCDMposDorvovan.LineCallback: the payload is
 * DorvovanMessage.CMD_A1_D9, and the trailer is one timeout byte followed, for each entry, by a
 * 9-byte header and the GB2312 text. getTrailer first encodes each entry into its own array while
 * summing the lengths, then copies the arrays in order behind the timeout byte.
 */
package com.dorvovan.oaf.datahub.device.display;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;
import com.dorvovan.oaf.datahub.util.ByteUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

class LineRequest implements Body {
    final LCDMposDorvovan.LineCallback owner;
    private final int headerSize;
    private final int flagSize;
    private final int lineHeaderSize;

    LineRequest(LCDMposDorvovan.LineCallback owner) {
        this.owner = owner;
        headerSize = 1;
        flagSize = 1;
        lineHeaderSize = 9;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.CMD_A1_D9;
    }

    @Override
    public byte[] getTrailer() {
        List<byte[]> messageBytesList = new ArrayList<byte[]>();
        byte[] result = null;
        LineAttributes.LineAttribute[] attributes = owner.lineAttributes.getAttributes();
        int messageBytesLen = headerSize;

        // If GB2312 is unsupported, the loop stops and only the entries encoded so far are sent; a
        // null attributes array or null content throws NullPointerException.
        for (LineAttributes.LineAttribute attr : attributes) {
            byte[] content = null;
            try {
                content = attr.getContent().getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                break;
            }
            // Only the second byte of this value is written as the length, so each entry's length
            // field is a single byte.
            byte[] contentSize = ByteUtils.short2BcdByteArray((short) content.length);
            byte[] messageBytes = new byte[lineHeaderSize + content.length];

            //xy坐标
            byte[] x = ByteUtils.short2ByteArrayHigh((short) attr.getX());
            byte[] y = ByteUtils.short2ByteArrayHigh((short) attr.getY());
            messageBytes[0] = x[0];
            messageBytes[1] = x[1];
            messageBytes[2] = y[0];
            messageBytes[3] = y[1];
            //ascii文字大小
            messageBytes[4] = (byte) attr.getTextSizeASCII();
            //汉字大小
            messageBytes[5] = (byte) attr.getTextSizeChina();
            //文字属性
            messageBytes[6] = (byte) attr.getTextType();
            //标志
            int flags = 0x01 & attr.getShowMoudle();
            // Example: showMoudle 3 and showDirect 2 give (3 & 1) | (2 << 4) = 0x21.
            flags |= attr.getShowDirect() << 4;
            messageBytes[7] = (byte) flags;
            //文字长度
            messageBytes[8] = contentSize[1];
            //文字内容
            System.arraycopy(content, 0, messageBytes, 9, content.length);

            // Example: one entry with content "Hi" is 9 + 2 = 11 bytes, so the trailer is 1 + 11 =
            // 12 bytes.
            messageBytesLen += messageBytes.length;
            messageBytesList.add(messageBytes);
        }

        // An empty attributes array yields a one-byte trailer holding only the timeout.
        result = new byte[messageBytesLen];

        //超时
        result[0] = (byte) owner.lineAttributes.getTimeout();

        int i = headerSize;
        for (byte[] messageBytes : messageBytesList) {
            System.arraycopy(messageBytes, 0, result, i, messageBytes.length);
            i += messageBytes.length;
        }

        return result;
    }
}
