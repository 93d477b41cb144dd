package com.dorvovan.oaf.datahub.io.message;

/**
 * A PBOC reply: the same two-byte BCD length and data as LengthPrefixedResult.
 */
public class PbocResult extends LengthPrefixedResult {
}
