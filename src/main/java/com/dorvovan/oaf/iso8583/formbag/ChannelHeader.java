/*
 * Assembles an 11-byte channel header in the instance's buffer. Bytes 0–4 come from the TPDU text,
 * bytes 5 and 6 are the two header bytes, byte 7 holds two 4-bit values, and bytes 8–10 come from
 * the header code. The setters replace the defaults before toBytes is called.
 */
package com.dorvovan.oaf.iso8583.formbag;

import android.annotation.SuppressLint;

import com.dorvovan.oaf.iso8583.utils.HexUtil;

import java.nio.charset.Charset;

/**
 * 通道报文头内部字段
 */
@SuppressLint("NewApi")
public class ChannelHeader {
    private byte[] buffer = new byte[11];

    private int offset = 0;

    private String tpdu = "6000030000";

    private byte headerByte1 = 0x60;

    private byte headerByte2 = 0x31;

    private byte highNibble = 0x00;

    private byte lowNibble = 0x04;

    private String headerCode = "310028";

    /**
     * 设置TPDU
     */
    public void setTpdu(String tpdu) {
        this.tpdu = tpdu;
    }

    /**
     * 设置报文头byte1
     */
    public void setHeaderByte1(byte headerByte1) {
        this.headerByte1 = headerByte1;
    }

    /**
     * 设置低4位
     */
    public void setLowNibble(byte lowNibble) {
        this.lowNibble = lowNibble;
    }

    /**
     * 通道报文头输出成字节数组
     */
    public byte[] toBytes() {
        if (null != this.tpdu) {
            // Both the TPDU and the header code are taken as GBK bytes and packed by
            // HexUtil.packBytes into fixed-size arrays before copying.
            byte[] tpduBytes = tpdu.getBytes(Charset.forName("gbk"));
            byte[] tpduPacked = new byte[5];
            HexUtil.packBytes(tpduPacked, 0, tpduBytes, 0, tpduBytes.length, true);
            System.arraycopy(tpduPacked, 0, buffer, 0, 5);
        }
        // Advances past the TPDU slot even when tpdu is null, leaving those five bytes zero.
        offset += 5;
        buffer[offset++] = headerByte1;
        buffer[offset++] = headerByte2;
        // The high nibble goes in the upper four bits; with the defaults 0x00 and 0x04 this byte
        // is 0x04.
        buffer[offset++] = (byte) (((highNibble & 0x0F) << 4) | (lowNibble & 0x0F));
        if (null != this.headerCode) {
            byte[] headerCodeBytes = headerCode.getBytes(Charset.forName("gbk"));
            byte[] headerCodePacked = new byte[3];
            HexUtil.packBytes(headerCodePacked, 0, headerCodeBytes, 0, headerCodeBytes.length, true);
            System.arraycopy(headerCodePacked, 0, buffer, offset, 3);
        }
        return buffer;
    }

}
