/*
 * Connection over a byte stream: send encodes the command with the Channel, writes it, retries
 * reading the frame header until a deadline, then reads the rest and decodes the whole frame. send
 * is synchronized, so one command and its reply are in flight at a time. close sets a volatile
 * flag before taking the lock, so a send waiting for its header gives up at its next read timeout.
 */
package com.velraria.io.driver;

import com.pos.driver.core.CommandBase;
import com.pos.driver.packet.ResponseBase;
import com.velraria.io.channel.Channel;
import com.velraria.io.channel.exception.ReadTimeoutException;

import java.io.IOException;

/**
 * 基于字节读写的连接：指令经通道编码写出，再按帧头读回整帧并解码。
 */
public abstract class AbstractChannel implements Connection {
    private final Channel channel;
    /**
     * Guarded by this object's lock.
     */
    private boolean closed;
    /**
     * Read by a send that holds the lock while close waits for it.
     */
    private volatile boolean closing;

    /**
     * No I/O here: subclasses set their own fields first and then call initialize().
     */
    public AbstractChannel(Channel channel) {
        this.channel = channel;
    }

    /**
     * Drops bytes left over from an earlier session.
     */
    protected void initialize() {
        try {
            // Discards up to 256 stale bytes; a drain error does not stop setup.
            drain(256);
        } catch (IOException e) {
        }
    }

    /**
     * Reads exactly buffer.length bytes, or throws ReadTimeoutException.
     */
    public abstract int read(byte[] buffer) throws ReadTimeoutException, IOException;

    public abstract void drain(int limit) throws IOException;

    public abstract void write(byte[] data) throws IOException;

    protected abstract void onClose();

    @Override
    public synchronized ResponseBase send(CommandBase command, long timeout) throws Exception {
        if (closed) {
            throw new IOException("connection closed");
        }
        write(channel.encode(command));
        long now = System.currentTimeMillis();
        // A timeout of zero or less, or one whose sum would overflow, waits with no deadline.
        long deadline = timeout <= 0 || timeout > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + timeout;
        byte[] header = new byte[channel.headerLength()];
        while (true) {
            try {
                // Each read ends at its own read timeout, letting the loop check closing and the
                // deadline between attempts.
                read(header);
                break;
            } catch (ReadTimeoutException e) {
                if (closing) {
                    throw new IOException("connection closed");
                }
                if (System.currentTimeMillis() >= deadline) {
                    throw e;
                }
            }
        }
        byte[] rest = new byte[channel.remaining(header)];
        // The rest of the frame is read once; a timeout here ends send without retry.
        read(rest);
        byte[] frame = new byte[header.length + rest.length];
        System.arraycopy(header, 0, frame, 0, header.length);
        System.arraycopy(rest, 0, frame, header.length, rest.length);
        return channel.decode(command, frame);
    }

    @Override
    public void close() {
        // Set before the lock, which a send waiting for its header still holds.
        closing = true;
        synchronized (this) {
            if (!closed) {
                closed = true;
                onClose();
            }
        }
    }
}
