/*
 * Stand-in for the N900's K21 secure processor and its built-in printer: a device that reads the
 * frames the terminal SDK writes (STX | length | code, fields | ETX | LRC, see
 * com.sdk.core.DefaultExecutorFactory), acts on them and queues its answers, keeping its own state
 * (opened, density, speed, pixel format, paper, printed scripts).
 */
package standin.k21;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Bytes given to receive are buffered until a whole frame is there, and any bytes before the next
 * STX are skipped. A frame is handled only when its ETX and XOR check byte match and its body
 * holds both command bytes; otherwise it is dropped with no answer, and an incomplete tail waits
 * for the next call. Each handled frame queues one answer that repeats the command bytes and adds
 * a status, with fields only when the status is OK, and then wakes any waiting read. read returns
 * whatever is queued once len bytes have arrived or the timeout has passed, so it can return
 * fewer. A 0x1B 'P' print gives NOT_OPEN until a 0x1B 0x00 command whose four-byte field is 48 has
 * been seen. A non-empty payload is recorded, decoded as GBK, only if its instruction is 'J', if
 * its MAC matches the X9.9 value under an 8-byte key or the MAC flag is 0xFF, and if the paper is
 * not out.
 */
public class K21Terminal {
    /** Answer status bytes. */
    public static final int OK = 0, UNKNOWN_COMMAND = 1, BAD_PARAMETER = 2, NOT_OPEN = 3;
    /** Printer status ordinals (NORMAL, OUTOF_PAPER). */
    static final int PRINTER_NORMAL = 0, PRINTER_OUT_OF_PAPER = 1;
    /** Print result ordinals. */
    static final int PRINT_SUCCESS = 0, PRINT_DATA_ERROR = 1, PRINT_OUT_OF_PAPER = 3, PRINT_MAC_ERROR = 7,
            PRINT_ALGORITHM_ERROR = 8, PRINT_KEY_LENGTH_ERROR = 10;

    /** Device type answered to the probe, product id of an N900. */
    public static final int DEVICE_TYPE = 9;
    static final byte[] PID_N900 = {0x09, 0x00};

    private final ByteArrayOutputStream in = new ByteArrayOutputStream();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final List<String> printed = new ArrayList<String>();
    private final String sn;
    private boolean powered = true;
    private boolean answering = true;
    private boolean paperOut;
    private boolean printerOpen;
    private int baudRate;
    private int density = 8;
    private int speed;
    private int pixelFormat;

    public K21Terminal(String sn) {
        this.sn = sn;
    }

    public synchronized boolean isPowered() {
        return powered;
    }

    public synchronized void setPowered(boolean powered) {
        this.powered = powered;
    }

    /** A terminal that stops answering reads every frame and sends nothing back. */
    public synchronized void setAnswering(boolean answering) {
        this.answering = answering;
    }

    public synchronized void setPaperOut(boolean paperOut) {
        this.paperOut = paperOut;
    }

    public synchronized List<String> printedScripts() {
        return Collections.unmodifiableList(new ArrayList<String>(printed));
    }

    public synchronized int density() {
        return density;
    }

    public synchronized int speed() {
        return speed;
    }

    public synchronized void open(int baudRate) {
        this.baudRate = baudRate;
    }

    /** Bytes from the host; every complete frame is handled in order. */
    public synchronized void receive(byte[] data) {
        in.write(data, 0, data.length);
        byte[] buf = in.toByteArray();
        int p = 0;
        while (true) {
            while (p < buf.length && buf[p] != 0x02) {
                p++; // resynchronise on STX
            }
            if (p + 3 > buf.length) {
                break;
            }
            int len = ((buf[p + 1] & 0xFF) << 8) | (buf[p + 2] & 0xFF);
            if (p + len + 5 > buf.length) {
                break;
            }
            byte lrc = 0;
            for (int i = p + 1; i <= p + len + 3; i++) {
                lrc ^= buf[i];
            }
            if (buf[p + len + 3] == 0x03 && lrc == buf[p + len + 4] && len >= 2) {
                handle(Arrays.copyOfRange(buf, p + 3, p + 3 + len));
            }
            p += len + 5;
        }
        in.reset();
        in.write(buf, p, buf.length - p);
    }

    /** Up to len answer bytes, waiting at most timeout ms for len to be there. */
    public synchronized int read(byte[] buffer, int len, long timeout) {
        long deadline = System.currentTimeMillis() + timeout;
        while (out.size() < len) {
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) {
                break;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        byte[] all = out.toByteArray();
        int n = Math.min(len, all.length);
        System.arraycopy(all, 0, buffer, 0, n);
        out.reset();
        out.write(all, n, all.length - n);
        return n;
    }

    private void handle(byte[] body) {
        if (!answering) {
            return;
        }
        Reader r = new Reader(body, 2);
        ByteArrayOutputStream fields = new ByteArrayOutputStream();
        int status;
        try {
            status = dispatch(body[0] & 0xFF, body[1] & 0xFF, r, fields);
        } catch (IndexOutOfBoundsException e) {
            status = BAD_PARAMETER;
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        answer.write(body[0]);
        answer.write(body[1]);
        answer.write(status);
        if (status == OK) {
            byte[] f = fields.toByteArray();
            answer.write(f, 0, f.length);
        }
        byte[] a = answer.toByteArray();
        byte[] frame = new byte[a.length + 5];
        frame[0] = 0x02;
        frame[1] = (byte) (a.length >> 8);
        frame[2] = (byte) a.length;
        System.arraycopy(a, 0, frame, 3, a.length);
        frame[a.length + 3] = 0x03;
        for (int i = 1; i <= a.length + 3; i++) {
            frame[a.length + 4] ^= frame[i];
        }
        out.write(frame, 0, frame.length);
        notifyAll();
    }

    private int dispatch(int c0, int c1, Reader r, ByteArrayOutputStream f) {
        if (c0 == 0xB1 && c1 == 0x01) { // probe
            writeInt(f, DEVICE_TYPE);
            return OK;
        }
        if (c0 == 0xF1 && c1 == 0x01) { // device information
            writeString(f, sn);
            f.write(0x03); // factory state: main and working keys loaded
            writeString(f, "1.0.0");
            writeString(f, "K21-" + sn);
            f.write(1);
            writeInt(f, 0x7F); // capabilities: all but audio
            writeString(f, "V1.1.0");
            writeBytes(f, new byte[]{0x11, 0x22, 0x33, 0x44});
            writeBytes(f, null);
            writeBytes(f, PID_N900);
            writeString(f, "NL");
            writeString(f, null);
            return OK;
        }
        if (c0 != 0x1B) {
            return UNKNOWN_COMMAND;
        }
        switch (c1) {
            case 0x00: // generic: cancel (no fields), open (counter), text mode (3 enums)
                if (r.left() == 4) {
                    printerOpen = r.int32() == 48 || printerOpen;
                } else if (r.left() == 3) {
                    r.skip(3);
                } else if (r.left() != 0) {
                    return BAD_PARAMETER;
                }
                return OK;
            case 'G': // status
                r.u8();
                f.write(paperOut ? PRINTER_OUT_OF_PAPER : PRINTER_NORMAL);
                return OK;
            case 'B': { // density
                r.u8();
                int value = r.int32();
                if (value < 0 || value > 15) {
                    return BAD_PARAMETER;
                }
                density = value;
                return OK;
            }
            case 'E': // speed (mode)
                r.u8();
                speed = r.int32();
                return OK;
            case 'D': // pixel format
                r.u8();
                pixelFormat = r.u8();
                return OK;
            case 'P': // print with MAC
                if (!printerOpen) {
                    return NOT_OPEN;
                }
                f.write(print(r.u8(), r.int32(), r.bytes(), r.bytes(), r.u8(), r.bytes()));
                return OK;
            default:
                return UNKNOWN_COMMAND;
        }
    }

    private int print(int macFlag, int macTag, byte[] macValue, byte[] macKey, int instruction, byte[] payload) {
        if (instruction != 'J' || payload == null || payload.length == 0) {
            return PRINT_DATA_ERROR;
        }
        if (macFlag == 0) {
            if (macKey == null || macKey.length != 8) {
                return PRINT_KEY_LENGTH_ERROR;
            }
            byte[] mac = x99(macKey, payload);
            if (macValue == null || macValue.length == 0 || macValue.length > 8
                    || !Arrays.equals(macValue, Arrays.copyOf(mac, macValue.length))) {
                return PRINT_MAC_ERROR;
            }
        } else if (macFlag != 0xFF) {
            return PRINT_ALGORITHM_ERROR;
        }
        if (paperOut) {
            return PRINT_OUT_OF_PAPER;
        }
        printed.add(new String(payload, Charset.forName("GBK")));
        return PRINT_SUCCESS;
    }

    /** ANSI X9.9 MAC: single-DES CBC over the zero-padded data, zero IV, last block. */
    static byte[] x99(byte[] key, byte[] data) {
        try {
            Cipher des = Cipher.getInstance("DES/CBC/NoPadding");
            des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(new byte[8]));
            byte[] all = des.doFinal(Arrays.copyOf(data, (data.length + 7) / 8 * 8));
            return Arrays.copyOfRange(all, all.length - 8, all.length);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void writeInt(ByteArrayOutputStream f, int v) {
        f.write(v >> 24);
        f.write(v >> 16);
        f.write(v >> 8);
        f.write(v);
    }

    private static void writeBytes(ByteArrayOutputStream f, byte[] b) {
        int len = b == null ? 0xFFFF : b.length;
        f.write(len >> 8);
        f.write(len);
        if (b != null) {
            f.write(b, 0, b.length);
        }
    }

    private static void writeString(ByteArrayOutputStream f, String s) {
        writeBytes(f, s == null ? null : s.getBytes(StandardCharsets.UTF_8));
    }

    private static class Reader {
        private final byte[] data;
        private int p;

        Reader(byte[] data, int p) {
            this.data = data;
            this.p = p;
        }

        int left() {
            return data.length - p;
        }

        void skip(int n) {
            p += n;
        }

        int u8() {
            if (p >= data.length) {
                throw new IndexOutOfBoundsException();
            }
            return data[p++] & 0xFF;
        }

        int int32() {
            return (u8() << 24) | (u8() << 16) | (u8() << 8) | u8();
        }

        byte[] bytes() {
            int len = (u8() << 8) | u8();
            if (len == 0xFFFF) {
                return null;
            }
            if (p + len > data.length) {
                throw new IndexOutOfBoundsException();
            }
            byte[] b = Arrays.copyOfRange(data, p, p + len);
            p += len;
            return b;
        }
    }
}
