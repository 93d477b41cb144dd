/*
 * Lists five connection states, from NOT_INIT through CONNECTED to DISCONNCECTED.
 */
package com.pos.terminal;

public abstract interface Terminal {
	public static enum ConnectionState {
		NOT_INIT,

		CONNECTING,

		CONNECTED,

		DISCONNECTING,

		DISCONNCECTED;
	}
}
