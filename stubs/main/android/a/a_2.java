/*
 * Stand-in for the N900's "k21_service" system-service proxy (android.a.a_2), the binder client to
 * the K21 secure processor. It carries bytes to and from a K21Terminal stand-in device; register it
 * with the context (tests: ShadowContextImpl.setSystemService("k21_service", new a_2(terminal))).
 */
package android.a;

import standin.k21.K21Terminal;

import java.util.Arrays;

public class a_2 {
    private final K21Terminal terminal;
    private int baudRate;
    private byte[] config;

    public a_2(K21Terminal terminal) {
        this.terminal = terminal;
    }

    /** Whether the service reaches the secure processor. */
    public boolean a() {
        return terminal.isPowered();
    }

    /** Opens the serial link to the secure processor. */
    public void a(int baudRate, int flags, byte[] config) {
        this.baudRate = baudRate;
        this.config = config;
        terminal.open(baudRate);
    }

    /** Reads up to len bytes, waiting at most timeout ms; returns the count read. */
    public int a(byte[] buffer, int len, int timeout) {
        return terminal.read(buffer, len, timeout);
    }

    /** Writes len bytes to the secure processor. */
    public int b(byte[] data, int len, int timeout) {
        terminal.receive(Arrays.copyOf(data, len));
        return len;
    }
}
