package com.dorvovan.standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stands in for one direction of the Bluetooth serial link (the RFCOMM socket streams the app
 * hands to MposInstructApi.mposRegistIO). Each write() arrives at the other end as one chunk and
 * each read() returns at most one chunk, as a socket delivers separate writes. A read that is
 * interrupted (the SDK cancels its timed-out reader threads) keeps the interrupt and returns 0, as
 * the SDK's read loop expects, instead of throwing. close() makes reads return -1.
 */
public class ChunkPipe {

    private static final byte[] EOF = new byte[0];

    private final BlockingQueue<byte[]> chunks = new LinkedBlockingQueue<>();

    private final InputStream in = new InputStream() {
        private byte[] current;
        private int pos;

        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            int n;
            do {
                n = read(one, 0, 1);
            } while (n == 0 && !Thread.currentThread().isInterrupted());
            return n == 1 ? one[0] & 0xFF : -1;
        }

        @Override
        public int read(byte[] b, int off, int len) {
            if (current == null || pos >= current.length) {
                try {
                    current = chunks.take();
                    pos = 0;
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return 0;
                }
            }
            if (current == EOF) {
                chunks.add(EOF);
                return -1;
            }
            int n = Math.min(len, current.length - pos);
            System.arraycopy(current, pos, b, off, n);
            pos += n;
            return n;
        }

        @Override
        public int available() {
            return current != null && current != EOF ? current.length - pos : 0;
        }
    };

    private final OutputStream out = new OutputStream() {
        @Override
        public void write(int b) {
            chunks.add(new byte[]{(byte) b});
        }

        @Override
        public void write(byte[] b, int off, int len) {
            if (len > 0) {
                byte[] chunk = new byte[len];
                System.arraycopy(b, off, chunk, 0, len);
                chunks.add(chunk);
            }
        }
    };

    public InputStream input() {
        return in;
    }

    public OutputStream output() {
        return out;
    }

    /** Writes one chunk, as one write() of the sending end. */
    void push(byte[] chunk) {
        chunks.add(chunk.clone());
    }

    /** The next chunk written, or null after timeoutMillis. */
    byte[] poll(long timeoutMillis) throws InterruptedException {
        byte[] chunk = chunks.poll(timeoutMillis, java.util.concurrent.TimeUnit.MILLISECONDS);
        return chunk == EOF ? null : chunk;
    }

    public void close() {
        chunks.add(EOF);
    }
}
