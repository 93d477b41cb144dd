/*
 * Keeps one Bluetooth serial link to the receipt printer for the whole app. A start connects to
 * the address in deviceName on a background thread, then creates and starts the PrinterThread on
 * the main thread, and a watcher thread notices when it ends. The live socket and printer thread
 * are static, so isConnected works without binding, while the instance keeps the pending connect
 * so onDestroy can cut it short.
 */
package com.fenretix.wyeepay.print_s600;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.printer.bluetooth.PrinterThread;

import java.io.IOException;
import java.util.UUID;

/**
 * Keeps the link to the S600 Bluetooth receipt printer whose address is in deviceName. Starting
 * the service connects (off the main thread), then builds and starts the PrinterThread that
 * PrinterThread.forward prints through. Every change is broadcast as PRINT_BROAD with int extra
 * "state": 3 connected (with "device_name"), 4 connect failed, 0 link closed or lost; the
 * PrinterThread broadcasts 13 (send failed) and -1 (printed) with the same action.
 */
public class BluetoothService extends Service {

    public static final String PRINT_BROAD = "com.idean.s600.print";

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 3;
    public static final int STATE_CONNECT_FAILED = 4;

    /**
     * The standard Serial Port Profile UUID, on which a printer with an RFCOMM serial channel
     * answers.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Address of the printer to connect to; set before the service is started.
     */
    public static String deviceName;

    /**
     * Static and volatile: written on the main and watcher threads, read by isConnected from any
     * thread.
     */
    private static volatile PrinterThread printerThread;
    private static volatile BluetoothSocket socket;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Thread connectThread;
    private volatile boolean destroyed;
    private volatile BluetoothSocket pendingSocket;

    /**
     * Reads socket once into a local, so it cannot be cleared between the null check and the
     * isConnected call.
     */
    public static boolean isConnected() {
        BluetoothSocket s = socket;
        return printerThread != null && s != null && s.isConnected();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Captured now, so changing deviceName later does not affect this attempt.
        final String address = deviceName;
        // A repeated start while linked or while a connect is still running is ignored, so this
        // instance runs one connect at a time.
        if (isConnected() || (connectThread != null && connectThread.isAlive())) {
            return START_NOT_STICKY;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // No adapter, an unset address or a malformed one (wrong length, lower-case hex) fails at
        // once with state 4.
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            broadcastState(STATE_CONNECT_FAILED, null);
            return START_NOT_STICKY;
        }
        final BluetoothDevice device = adapter.getRemoteDevice(address);
        connectThread = new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket s = null;
                try {
                    s = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    // Published before the blocking connect so onDestroy can close it, which makes
                    // connect throw and ends this thread.
                    pendingSocket = s;
                    s.connect();
                    final BluetoothSocket connected = s;
                    // PrinterThread's handler belongs to the thread that builds it: the main one.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            startPrinter(connected, device);
                        }
                    });
                } catch (Exception e) {
                    if (s != null) {
                        try {
                            s.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // A failure caused by onDestroy closing the socket is not reported as a failed
                    // connect.
                    if (!destroyed) {
                        broadcastState(STATE_CONNECT_FAILED, null);
                    }
                }
            }
        });
        connectThread.start();
        return START_NOT_STICKY;
    }

    private void startPrinter(BluetoothSocket s, BluetoothDevice device) {
        // The service may have been destroyed while this post was queued; the new socket is then
        // closed instead of being given to a PrinterThread.
        if (destroyed) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
            return;
        }
        final PrinterThread thread = new PrinterThread(this, s);
        socket = s;
        printerThread = thread;
        thread.start();
        String name = device.getName() != null ? device.getName() : device.getAddress();
        broadcastState(STATE_CONNECTED, name);
        // The printer thread ends when the link drops.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    return;
                }
                // Clears the fields only if no newer printer thread has replaced this one, so a
                // late watcher cannot wipe a newer link.
                if (printerThread == thread) {
                    printerThread = null;
                    socket = null;
                    broadcastState(STATE_DISCONNECTED, null);
                }
            }
        }).start();
    }

    private void broadcastState(int state, String name) {
        Intent intent = new Intent(PRINT_BROAD);
        intent.putExtra("state", state);
        if (name != null) {
            intent.putExtra("device_name", name);
        }
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        if (connectThread != null && connectThread.isAlive()) {
            connectThread.interrupt();
            BluetoothSocket pending = pendingSocket;
            if (pending != null) {
                try {
                    pending.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Clearing the field before closing makes the watcher's identity check fail, so the
        // disconnect is broadcast once, here.
        PrinterThread thread = printerThread;
        printerThread = null;
        socket = null;
        if (thread != null) {
            thread.close();
            broadcastState(STATE_DISCONNECTED, null);
        }
        super.onDestroy();
    }
}
