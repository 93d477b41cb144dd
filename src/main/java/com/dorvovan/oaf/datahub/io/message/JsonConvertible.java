/*
 * Contract for turning a raw response byte array into a JSON string.
 */
package com.dorvovan.oaf.datahub.io.message;

public interface JsonConvertible {
    public String toJson(byte[] bytes);
}
