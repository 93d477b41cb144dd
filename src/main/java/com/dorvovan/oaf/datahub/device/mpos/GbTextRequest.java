/*
 * Builds the display text command body: the task's coordinate string encoded as GB2312, preceded
 * by nine fixed layout bytes and a one-byte length. getTrailer holds the fixed bytes as separate
 * one-byte arrays and copies them into one buffer in a set order, advancing i after each copy.
 */
package com.dorvovan.oaf.datahub.device.mpos;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;

import java.io.UnsupportedEncodingException;

/**
 * Gb text request.
 * 中文显示
 */
class GbTextRequest implements Body {
    final MPosDorvovan.SetDefaultDisplayTask request;

    /**
     * Instantiates a new Gb text request.
     *
     * @param request the request
     */
    GbTextRequest(MPosDorvovan.SetDefaultDisplayTask request) {
        this.request = request;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.CMD_A1_DB;
    }

    @Override
    public byte[] getTrailer() {
        byte[] data = null;
        try {
            // GB2312 encodes each Chinese character as two bytes and each ASCII character as one,
            // so the length byte counts bytes, not characters.
            data = request.coordinate.getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //固定的显示参数
        byte[] cmd1 = new byte[]{0x02};
        // These fixed values are sent as they stand; the order of the copies below, not the
        // variable names, decides where each lands in the body.
        byte[] left = new byte[]{0x00};
        byte[] top = new byte[]{(byte) 0x96};
        byte[] width = new byte[]{0x00};
        byte[] height = new byte[]{0x6E};
        byte[] mode = new byte[]{0x01};
        byte[] display = new byte[]{0x01};
        byte[] cmd2 = new byte[]{(byte) 0x00};
        byte[] cmd3 = new byte[]{(byte) 0x21};

        // The total is nine fixed bytes plus one length byte plus the text, so four Chinese
        // characters give 9 + 1 + 8 = 18 bytes.
        byte[] total = new byte[cmd1.length + cmd2.length + cmd3.length
                + left.length + top.length + width.length + height.length
                + mode.length + display.length + 1 + data.length];

        int i = 0;
        System.arraycopy(cmd1, 0, total, i, cmd1.length);
        i += cmd1.length;
        System.arraycopy(left, 0, total, i, left.length);
        i += left.length;
        System.arraycopy(top, 0, total, i, top.length);
        i += top.length;
        System.arraycopy(width, 0, total, i, width.length);
        i += width.length;
        System.arraycopy(height, 0, total, i, height.length);
        i += height.length;
        System.arraycopy(mode, 0, total, i, mode.length);
        i += mode.length;
        System.arraycopy(display, 0, total, i, display.length);
        i += display.length;
        System.arraycopy(cmd2, 0, total, i, cmd2.length);
        i += cmd2.length;
        System.arraycopy(cmd3, 0, total, i, cmd3.length);
        i += cmd3.length;
        // The length is stored in a single byte, so only text of up to 255 bytes keeps its full
        // length in this field.
        System.arraycopy(new byte[]{(byte) data.length}, 0, total, i, 1);
        i += 1;
        System.arraycopy(data, 0, total, i, data.length);
        return total;
    }
}
