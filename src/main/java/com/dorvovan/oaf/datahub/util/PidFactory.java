package com.dorvovan.oaf.datahub.util;

/**
 * Packet ids for request frames: 1 to 255 in turn, so a reply or ACK can be matched to its
 * request.
 */
public class PidFactory {
    private static int pid = 0;

    public static synchronized byte getPid() {
        pid = pid % 255 + 1;
        return (byte) pid;
    }
}
