/*
 * Parameters for SHOW_QRCODE, filled by Gson from the JSON keys timeout, x, y and data; data is a
 * JSON array of byte values that QrCodeRequest sends unchanged after its 7-byte header.
 */
package com.dorvovan.oaf.datahub.device.display;

public class QRCodeAttribute {
    private int timeout;
    private int x;
    private int y;
    /**
     * QRCODE内容
     */
    private byte[] data;


    public QRCodeAttribute(int timeout, int x, int y, byte[] data) {
        this.timeout = timeout;
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public byte[] getData() {
        return data;
    }
}
