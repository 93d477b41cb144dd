/*
 * Contract for a message body split into a payload and a trailer byte array.
 */
package com.dorvovan.oaf.datahub.io.message;

public interface Body {

    public byte[] getPayload();

    public byte[] getTrailer();
}
