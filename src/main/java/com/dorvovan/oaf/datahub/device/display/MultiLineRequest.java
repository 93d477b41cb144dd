/*
 * Builds the line-number text request for LCDMposDorvovan.MultiLineCallback: the payload is
 * DorvovanMessage.CMD_A1_D8, and the trailer is a two-byte header of entry count and timeout. For
 * each entry, that header is followed by a 3-byte header of line number, flags and length, plus
 * the GB2312 text. Entries are encoded separately first so the total size is known before the
 * final array is filled.
 */
package com.dorvovan.oaf.datahub.device.display;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;
import com.dorvovan.oaf.datahub.util.ByteUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

class MultiLineRequest implements Body {
    final LCDMposDorvovan.MultiLineCallback owner;
    private final int headerSize;
    private final int flagSize;
    private final int lineSize;

    MultiLineRequest(LCDMposDorvovan.MultiLineCallback owner) {
        this.owner = owner;
        headerSize = 2;
        flagSize = 1;
        lineSize = 3;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.CMD_A1_D8;
    }

    @Override
    public byte[] getTrailer() {
        List<byte[]> messageBytesList = new ArrayList<byte[]>();
        byte[] result = null;
        MultiLineAttributes.MultiLineAttribute[] attributes = owner.multiLineAttributes.getAttributes();
        int messageBytesLen = headerSize;

        // If GB2312 is unsupported, the loop stops early and the remaining entries are not
        // encoded.
        for (MultiLineAttributes.MultiLineAttribute attr : attributes) {
            byte[] content = null;
            try {
                content = attr.getContent().getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                break;
            }
            // Only the second byte of this value is sent, as the entry's single length byte.
            byte[] contentSize = ByteUtils.short2BcdByteArray((short) content.length);
            byte[] messageBytes = new byte[lineSize + content.length];
            //行数
            messageBytes[0] = (byte) attr.getLineNumber();
            //标志
            int flags = 0x01 & attr.getShowModle();
            // Example: showModle 1 and showDirect 1 give the flag byte 0x11.
            flags |= attr.getShowDirect() << 4;
            messageBytes[1] = (byte) flags;
            //文字长度
            messageBytes[2] = contentSize[1];
            //文字内容
            System.arraycopy(content, 0, messageBytes, 3, content.length);

            // Example: entries "AB" and "C" take 5 and 4 bytes, so the trailer is 2 + 5 + 4 = 11
            // bytes.
            messageBytesLen += messageBytes.length;
            messageBytesList.add(messageBytes);
        }

        // The count byte is taken from the attributes array length, cast to byte.
        result = new byte[messageBytesLen];

        //条目数量
        result[0] = (byte) owner.multiLineAttributes.getAttributes().length;
        //超时
        result[1] = (byte) owner.multiLineAttributes.getTimeout();

        int i = headerSize;
        for (byte[] messageBytes : messageBytesList) {
            System.arraycopy(messageBytes, 0, result, i, messageBytes.length);
            i += messageBytes.length;
        }

        return result;
    }
}
