package com.fenretix.wyeepay.pos.tspos.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fenretix.wyeepay.pos.tspos.sdk.MiniPosPacket;
import com.fenretix.wyeepay.pos.tspos.sdk.MiniPosSDKAdapter;
import com.fenretix.wyeepay.pos.tspos.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Serial (SPP) link to the TS card reader. connected(device) opens it off the main thread and
 * broadcasts "com.yogia.aplpay.link" with extra link = "0" on success, "1" on failure; a link
 * that drops broadcasts "com.yogia.aplpay.connectlost". While connected a readThread cuts the
 * incoming bytes into MiniPos frames (04 04 04, 2-byte length LEN, LEN + 3 more bytes) and hands
 * each frame to MiniPosSDKAdapter on the main thread.
 */
public class BluetoothService {

    public static final String ACTION_LINK = "com.yogia.aplpay.link";
    public static final String ACTION_CONNECT_LOST = "com.yogia.aplpay.connectlost";

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * No MiniPos frame is longer than the packet buffer.
     */
    private static final int MAX_FRAME = 2048;

    private static BluetoothService instance;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Context context;
    private BluetoothSocket socket;
    private InputStream inputStream;
    private OutputStream outputStream;
    private volatile int state = STATE_NONE;
    private readThread reader;

    /**
     * The reader last connected (or being connected).
     */
    public BluetoothDevice device;

    private BluetoothService() {
    }

    public static synchronized BluetoothService getInstance() {
        if (instance == null) {
            instance = new BluetoothService();
        }
        return instance;
    }

    public static synchronized BluetoothService getInstance(Context context) {
        BluetoothService service = getInstance();
        if (context != null) {
            service.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return service;
    }

    public int getState() {
        return state;
    }

    public boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    /**
     * Connects to device off the main thread; the outcome is broadcast (see the class comment).
     */
    public void connected(final BluetoothDevice device) {
        stop();
        this.device = device;
        state = STATE_CONNECTING;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = open(device);
                broadcast(new Intent(ACTION_LINK).putExtra("link", ok ? "0" : "1"));
            }
        }).start();
    }

    /**
     * Connects again to the last device on the calling thread. True when connected.
     */
    public boolean connect() {
        if (isConnected()) {
            return true;
        }
        return device != null && open(device);
    }

    private boolean open(BluetoothDevice target) {
        BluetoothSocket s = null;
        try {
            s = target.createRfcommSocketToServiceRecord(SPP_UUID);
            s.connect();
            synchronized (this) {
                socket = s;
                inputStream = s.getInputStream();
                outputStream = s.getOutputStream();
                state = STATE_CONNECTED;
                reader = new readThread();
                reader.start();
            }
            return true;
        } catch (Exception e) {
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            state = STATE_NONE;
            return false;
        }
    }

    /**
     * Closes the link; does nothing when none is open.
     */
    public void stop() {
        readThread r;
        synchronized (this) {
            r = reader;
            reader = null;
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
            socket = null;
            inputStream = null;
            outputStream = null;
            state = STATE_NONE;
        }
        if (r != null) {
            r.interrupt();
        }
    }

    private void connectionLost(readThread from) {
        synchronized (this) {
            if (reader != from) {
                return; // closed on purpose or replaced by a new link
            }
        }
        stop();
        broadcast(new Intent(ACTION_CONNECT_LOST));
    }

    private void broadcast(Intent intent) {
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }

    /**
     * Writes one MiniPos frame to the reader. Frames are built in a larger buffer, so only the
     * length the frame header gives (LEN + 8) is sent. An empty or null buffer sends nothing.
     */
    public static void sendMessageHandle(byte[] buffer) {
        if (buffer == null || buffer.length == 0) {
            return;
        }
        int len = buffer.length;
        if (len >= 5 && buffer[0] == 0x04 && buffer[1] == 0x04 && buffer[2] == 0x04) {
            int frameLen = (((buffer[3] & 0xFF) << 8) | (buffer[4] & 0xFF)) + 8;
            if (frameLen < len) {
                len = frameLen;
            }
        }
        getInstance().write(buffer, len);
    }

    private void write(byte[] buffer, int len) {
        OutputStream out;
        synchronized (this) {
            out = outputStream;
        }
        if (out == null) {
            return;
        }
        try {
            synchronized (out) {
                out.write(buffer, 0, len);
                out.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the reader's bytes and passes each whole frame to MiniPosSDKAdapter on the main
     * thread. Bytes before a frame start are dropped.
     */
    public static class readThread extends Thread {

        private final BluetoothService service = getInstance();

        @Override
        public void run() {
            InputStream in;
            synchronized (service) {
                in = service.inputStream;
            }
            if (in == null) {
                return;
            }
            byte[] buffer = new byte[MAX_FRAME * 2];
            int count = 0;
            byte[] chunk = new byte[1024];
            try {
                while (!isInterrupted()) {
                    int n = in.read(chunk);
                    if (n < 0) {
                        break;
                    }
                    if (count + n > buffer.length) {
                        count = 0;
                    }
                    System.arraycopy(chunk, 0, buffer, count, n);
                    count += n;
                    count = deliverFrames(buffer, count);
                }
            } catch (IOException e) {
                // link closed
            }
            service.connectionLost(this);
        }

        /**
         * Hands every complete frame at the start of buffer on and returns the count of the bytes
         * left over.
         */
        private int deliverFrames(byte[] buffer, int count) {
            int start = 0;
            while (true) {
                while (start < count && !isFrameStart(buffer, start, count)) {
                    start++;
                }
                if (count - start < 5) {
                    break;
                }
                int frameLen = (((buffer[start + 3] & 0xFF) << 8) | (buffer[start + 4] & 0xFF)) + 8;
                if (frameLen > MAX_FRAME) {
                    start++;
                    continue;
                }
                if (count - start < frameLen) {
                    break;
                }
                final byte[] frame = new byte[frameLen];
                System.arraycopy(buffer, start, frame, 0, frameLen);
                start += frameLen;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MiniPosSDKAdapter.getInstance().receviceMessageFromMpos(frame, frame.length);
                    }
                });
            }
            System.arraycopy(buffer, start, buffer, 0, count - start);
            return count - start;
        }

        private static boolean isFrameStart(byte[] buffer, int i, int count) {
            for (int k = 0; k < 3; k++) {
                if (i + k < count && buffer[i + k] != 0x04) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Sends reader firmware files (task, kernel) that FileUtils saved under "test/" to the
     * reader after MiniPosSDKAdapter.MiniPosSDKDownPro has announced them: each file goes as
     * consecutive data frames (sequence 0x06, type 0, property 0x04) of up to 1024 bytes.
     */
    public static class sendfileThread extends Thread {

        private static final int CHUNK = 1024;

        private final String[] fileNames;
        private final Context context;

        public sendfileThread(String[] fileNames, Context context) {
            this.fileNames = fileNames;
            this.context = context;
        }

        @Override
        public void run() {
            if (fileNames == null) {
                return;
            }
            for (String name : fileNames) {
                byte[] data = readFile(FileUtils.getFile("test/", name));
                if (data == null) {
                    continue;
                }
                for (int off = 0; off < data.length; off += CHUNK) {
                    byte[] part = new byte[Math.min(CHUNK, data.length - off)];
                    System.arraycopy(data, off, part, 0, part.length);
                    MiniPosPacket packet = new MiniPosPacket(true, false);
                    packet.setPacketSequence(new byte[]{6});
                    packet.setPacketType(new byte[]{0});
                    packet.setPacketDataProperty(new byte[]{4});
                    packet.setPacketData(part);
                    packet.CreatePacketByData();
                    sendMessageHandle(packet.getPacketByte());
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }

        private static byte[] readFile(File file) {
            if (!file.isFile()) {
                return null;
            }
            try {
                FileInputStream in = new FileInputStream(file);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                in.close();
                return out.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
