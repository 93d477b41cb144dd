/*
 * Abstract message that pairs the channel it travels on with its raw bytes; subclasses decide
 * whether it is a request or a response, its code and its timeout.
 */
package com.dorvovan.oaf.datahub.io.message;

import com.dorvovan.oaf.datahub.io.IoChannel;

public abstract class Message2 {
    private IoChannel connection;
    private byte[] data;

    public Message2(IoChannel connection, byte[] data) {
        this.connection = connection;
        this.data = data;
    }

    public IoChannel getConnection() {
        return connection;
    }

    public byte[] getData() {
        return data;
    }

    public abstract boolean isRequest();

    public abstract boolean isResponse();

    public abstract byte getCode();

    public abstract int getTimeout();
}
