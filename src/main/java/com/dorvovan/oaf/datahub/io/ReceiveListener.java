/*
 * Callback that takes a channel id string and returns a string.
 */
package com.dorvovan.oaf.datahub.io;

public interface ReceiveListener {
    String onReceive(String channelId);
}
