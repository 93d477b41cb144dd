/*
 * Abstract base for one request/response exchange over an IoChannel, holding the sequence,
 * command, request and response bytes, a retry count and a State. Subclasses supply the framing:
 * encode, addPackets, the response length and parsing. State access is synchronized so threads
 * polling isRequestOk or isRespondOk see the latest value.
 */
package com.dorvovan.oaf.datahub.io.message;

import com.dorvovan.oaf.datahub.io.IoChannel;

import java.util.List;

public abstract class Transaction {

    public byte[] sequence = new byte[2];

    public byte command;

    public byte[] request;
    public byte[] respond;

    public byte[] data = new byte[0];

    private IoChannel connection;

    public int retryCount = 0;

    public enum State {REQUEST_OK , REQUEST_FAIL, RESPOND_OK, RESPOND_RECEIVING, RESPOND_RECEIVED,RESPOND_FAIL};

    /**
     * Starts null, so both isRequestOk and isRespondOk are false until setState runs.
     */
    private State state;

    public Transaction(IoChannel connection) {
        this.connection = connection;
    }

    public byte[] getRequest() {
        return request;
    }

    public abstract void addPackets(List<Message2> packets);
    public abstract byte[] encode(Message2 msg);



    public byte[] getData() {
        return data;
    }

    public IoChannel getConnection() {
        return connection;
    }

    public abstract int getRespondLength();

    public abstract int parseLength(byte[] data, int offset);

    /**
     * Both flags default to false; subclasses override them to opt in.
     */
    public Boolean isAsync() {
        return false;
    }

    public Boolean isCheckable() {
        return false;
    }


    public abstract List<Message2> getMessages();
    public abstract Message2 parseRespond(byte[] data, int offset);


    public synchronized State getState() {
        return state;
    }

    public synchronized void setState(State state) {
        this.state = state;
    }

    public synchronized Boolean isRequestOk () {
        return state == State.REQUEST_OK;
    }
    public synchronized Boolean isRespondOk () {
        return state == State.RESPOND_OK;
    }
}
