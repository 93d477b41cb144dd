/*
 * Holds two byte arrays with no setters, but the arrays are stored as passed, so their contents
 * stay shared with the caller.
 */
package com.dorvovan.oaf.datahub.io.message;

public class BytePair {
    private byte[] first;
    private byte[] second;

    public BytePair(byte[] a, byte[] b)
    {
        first = a;
        second = b;
    }


    public byte[] getFirst() {
        return first;
    }

    public byte[] getSecond() {
        return second;
    }
}
