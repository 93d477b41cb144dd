/*
 * Holds screen size and type decoded from a response payload: bytes 0–1 give width and bytes 2–3
 * height via ByteUtils.byte2int, and byte 4 gives type, so buf needs at least five bytes.
 */
package com.dorvovan.oaf.datahub.device.display;

import com.dorvovan.oaf.datahub.util.ByteUtils;

/**
 * 屏幕属性实体类
 */

public class LCDAttribute {
    private int width;
    private int height;
    private int type;

    public LCDAttribute(byte[] buf) {
        //两个字节宽，两个字节高
        this.width = ByteUtils.byte2int(buf[0], buf[1]);
        this.height = ByteUtils.byte2int(buf[2], buf[3]);
        // The byte is sign-extended, so a type byte of 0xFF reads as -1.
        this.type = buf[4];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getType() {
        return type;
    }
}
