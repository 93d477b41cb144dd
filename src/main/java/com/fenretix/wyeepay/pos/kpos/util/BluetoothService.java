package com.fenretix.wyeepay.pos.kpos.util;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenretix.wyeepay.pos.kpos.listnener.CallPos;
import com.fenretix.wyeepay.pos.kpos.network.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Serial (SPP) link to the XGD card reader. connet opens it off the main thread and reports the
 * result to the CallPos on the main thread as a message with what = -1 and arg1 =
 * Constant.STATE_CONNECTED or STATE_CONNECT_FAILURE. The reader SDK then reads and writes the
 * stream pair itself; this class has no reader of its own.
 */
public class BluetoothService {

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static BluetoothService instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CallPos callPos;
    private BluetoothSocket socket;
    private InputStream inputStream;
    private OutputStream outputStream;
    private volatile int state = Constant.STATE_DISCONNECT;

    private BluetoothService() {
    }

    public static synchronized BluetoothService getInstance() {
        if (instance == null) {
            instance = new BluetoothService();
        }
        return instance;
    }

    public void setHandler(CallPos callPos) {
        this.callPos = callPos;
    }

    public int getState() {
        return state;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    /**
     * Opens the link to device; an open link is closed first.
     */
    public void connet(final BluetoothDevice device) {
        close();
        state = Constant.STATE_CONNECTING;
        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket s = null;
                try {
                    s = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    s.connect();
                    synchronized (BluetoothService.this) {
                        socket = s;
                        inputStream = s.getInputStream();
                        outputStream = s.getOutputStream();
                        state = Constant.STATE_CONNECTED;
                    }
                } catch (Exception e) {
                    if (s != null) {
                        try {
                            s.close();
                        } catch (IOException ignored) {
                        }
                    }
                    state = Constant.STATE_CONNECT_FAILURE;
                }
                report(state);
            }
        }).start();
    }

    private void report(final int linkState) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callPos != null) {
                    Message msg = Message.obtain();
                    msg.what = -1;
                    msg.arg1 = linkState;
                    callPos.callMessage(msg);
                }
            }
        });
    }

    /**
     * Closes the link; does nothing when none is open.
     */
    public synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        socket = null;
        inputStream = null;
        outputStream = null;
        state = Constant.STATE_DISCONNECT;
    }
}
