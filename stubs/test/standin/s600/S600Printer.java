/*
 * Stand-in for the S600 Bluetooth receipt printer. It sits on the far end of a Robolectric
 * BluetoothSocket (ShadowBluetoothSocket's pipes), reads the frames com.printer.bluetooth writes
 * (5A 5A 5A BF | length | command, data | A5 | sum), answers each with the status frame
 * PrinterThread waits for, buffers the print data blocks (F2) and prints the GS v 0 rasters in them
 * when the job starts.
 */
package standin.s600;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;

import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class S600Printer extends Thread {
    /** Status bytes: accepted, refused, job finished. */
    static final int OK = 0x00, REFUSED = 0x01, JOB_DONE = 0x88;

    private final InputStream fromHost;
    private final OutputStream toHost;
    private final int maxPacketSize;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private final List<Raster> printed = new ArrayList<Raster>();

    /** One printed image: its width in dots, and its rows. */
    public static class Raster {
        public final int widthBytes;
        public final int height;
        public final byte[] bits;

        Raster(int widthBytes, int height, byte[] bits) {
            this.widthBytes = widthBytes;
            this.height = height;
            this.bits = bits;
        }

        public int blackDots() {
            int n = 0;
            for (byte b : bits) {
                n += Integer.bitCount(b & 0xFF);
            }
            return n;
        }
    }

    private S600Printer(InputStream fromHost, OutputStream toHost, int maxPacketSize) {
        super("S600 printer");
        setDaemon(true);
        this.fromHost = fromHost;
        this.toHost = toHost;
        this.maxPacketSize = maxPacketSize;
    }

    /** Powers a printer on at the far end of a connected socket. */
    public static S600Printer attach(BluetoothSocket socket, int maxPacketSize) {
        ShadowBluetoothSocket far = shadowOf(socket);
        S600Printer printer = new S600Printer(far.getOutputStreamSink(), far.getInputStreamFeeder(), maxPacketSize);
        printer.start();
        return printer;
    }

    public synchronized List<Raster> printed() {
        return new ArrayList<Raster>(printed);
    }

    @Override
    public void run() {
        try {
            while (true) {
                handle(readFrame());
            }
        } catch (IOException e) {
            // host closed the link
        }
    }

    /** The body (command, data) of the next frame whose A5 and sum check, else null. */
    private byte[] readFrame() throws IOException {
        int window = 0;
        while (window != 0x5A5A5ABF) {
            window = (window << 8) | next();
        }
        int hi = next(), lo = next();
        int len = (hi << 8) | lo;
        byte[] body = new byte[len];
        for (int i = 0; i < len; i++) {
            body[i] = (byte) next();
        }
        int end = next();
        int sum = next();
        int expect = 0x5A + 0xBF + hi + lo + end;
        for (byte b : body) {
            expect += b;
        }
        return end == 0xA5 && (byte) expect == (byte) sum ? body : null;
    }

    private int next() throws IOException {
        int b = fromHost.read();
        if (b < 0) {
            throw new IOException("link closed");
        }
        return b;
    }

    private synchronized void handle(byte[] body) throws IOException {
        if (body == null || body.length == 0) {
            reply(0, REFUSED);
            return;
        }
        int cmd = body[0] & 0xFF;
        switch (cmd) {
            case 0xFB: // init / status: length, status, mode, flag, state, max packet size (LE)
                reply(cmd, OK, 6, 0, 0, 0, 0, 0, maxPacketSize & 0xFF, maxPacketSize >> 8);
                break;
            case 0xF0: // reset (01) or abort (00): drop what is buffered
                buffer.reset();
                reply(cmd, OK);
                break;
            case 0xF1: // ready for the next block?
                reply(cmd, OK);
                break;
            case 0xF2: // a data block
                buffer.write(body, 1, body.length - 1);
                reply(cmd, OK);
                break;
            case 0xF9: // start printing what is buffered
                reply(cmd, print() ? OK : REFUSED);
                break;
            case 0xF3: // end of job
                reply(cmd, OK);
                break;
            case 0xFA: // finish: the job is out
                reply(cmd, JOB_DONE);
                break;
            default:
                reply(cmd, REFUSED);
        }
    }

    /** Prints each GS v 0 raster in the buffer; false when the data is not a whole raster. */
    private boolean print() {
        byte[] data = buffer.toByteArray();
        buffer.reset();
        int p = 0;
        while (p < data.length) {
            if (p + 8 > data.length || data[p] != 0x1D || data[p + 1] != 0x76 || data[p + 2] != 0x30) {
                return false;
            }
            int widthBytes = (data[p + 4] & 0xFF) | (data[p + 5] & 0xFF) << 8;
            int height = (data[p + 6] & 0xFF) | (data[p + 7] & 0xFF) << 8;
            int size = widthBytes * height;
            if (p + 8 + size > data.length) {
                return false;
            }
            printed.add(new Raster(widthBytes, height, Arrays.copyOfRange(data, p + 8, p + 8 + size)));
            p += 8 + size;
        }
        return true;
    }

    private void reply(int cmd, int... status) throws IOException {
        int len = 1 + status.length;
        byte[] frame = new byte[len + 8];
        frame[0] = 0x5A;
        frame[1] = 0x5A;
        frame[2] = 0x5A;
        frame[3] = (byte) 0xBF;
        frame[4] = 0;
        frame[5] = (byte) len;
        frame[6] = (byte) cmd;
        for (int i = 0; i < status.length; i++) {
            frame[7 + i] = (byte) status[i];
        }
        frame[len + 6] = (byte) 0xA5;
        byte sum = 0;
        for (int i = 2; i < len + 7; i++) {
            sum += frame[i];
        }
        frame[len + 7] = sum;
        toHost.write(frame);
        toHost.flush();
    }
}
