/*
 * Byte transport used by every command: read takes a buffer and returns an int, and write sends a
 * buffer.
 */
package com.dorvovan.oaf.datahub.io;

public interface IoChannel {
    int read(byte[] buf);
    void write(byte[] buf);
}
