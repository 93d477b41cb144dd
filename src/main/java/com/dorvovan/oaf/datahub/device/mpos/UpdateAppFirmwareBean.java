/*
 * Pairs a request state with a content byte array, both fixed at construction and read through
 * getters.
 */
package com.dorvovan.oaf.datahub.device.mpos;

public class UpdateAppFirmwareBean {


    private int requestState;
    private byte[] content;

    public UpdateAppFirmwareBean(int requestState, byte[] content) {
        this.requestState = requestState;
        this.content = content;
    }

    public int getRequestState() {
        return requestState;
    }

    public byte[] getContent() {
        return content;
    }
}
