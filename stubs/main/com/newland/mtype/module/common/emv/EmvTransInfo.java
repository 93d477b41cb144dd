/*
 * Stand-in for the Newland mtype SDK's EMV transaction info (not served by any registry). The
 * project names it only as a type argument (AidFieldSet), so it holds nothing.
 */
package com.newland.mtype.module.common.emv;

public class EmvTransInfo {
    /** An AID selection record. */
    public static class AIDSelect {
    }
}
