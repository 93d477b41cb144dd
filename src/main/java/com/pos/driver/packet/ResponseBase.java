/*
 * Base of every decoded response; only status 0 counts as success, and subclass fields are filled
 * only then.
 */
package com.pos.driver.packet;

/**
 * 设备应答；状态码0为成功。
 */
public class ResponseBase {
    private int statusCode;

    public boolean isSuccess() {
        return statusCode == 0;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
