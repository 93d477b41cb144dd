/*
 * Singleton IoChannel for USB that works in one of two modes, set by whichever init ran last: bulk
 * transfers on host endpoints, or an input/output stream pair. In endpoint mode, read polls the in
 * endpoint until data arrives or a timeout, the echo-test limit, a cancel, an interrupt or a
 * cleared whileFlag ends the wait. Stream mode delegates to the streams. clearbuffer discards
 * pending input in the current mode.
 */
package com.dorvovan.oaf.datahub.io.connect;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.util.Log;

import com.dorvovan.oaf.datahub.io.IoChannel;
import com.dorvovan.oaf.datahub.util.ByteUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class USBConnect implements IoChannel {

    private static final String TAG = "USBConnect";

    private USBConnect() {
    }

    // 0: usb host endpoints, 1: input/output streams
    int flag = 0;
    byte[] clearbuffer = new byte[1024];

    private static USBConnect ourInstance = new USBConnect();

    private UsbEndpoint outEndpoint = null;
    private UsbEndpoint inEndpoint = null;
    private UsbDeviceConnection connection = null;

    private InputStream in;
    private OutputStream out;

    public static USBConnect getInstance() {
        return ourInstance;
    }

    /**
     * Volatile, so a setter on another thread is seen by the polling loop in read. whileFlag false
     * ends that loop; isToBeCanceled makes it return -1000 and stays set until it is cleared.
     */
    private volatile boolean whileFlag = true;
    private volatile boolean isToBeCanceled = false;

    /**
     * When true, an endpoint-mode read gives up after about 200 ms without data and returns -1.
     */
    private boolean isEchoTest = false;

    public boolean isEchoTest() {
        return isEchoTest;
    }

    public void setEchoTest(boolean echoTest) {
        isEchoTest = echoTest;
    }

    /**
     * Switches to endpoint mode; calling the stream init later switches to stream mode, and the
     * fields of the other mode are kept.
     */
    public synchronized void init(UsbDeviceConnection connection, UsbEndpoint inEndpoint,UsbEndpoint outEndpoint) {
        this.connection = connection;
        this.inEndpoint = inEndpoint;
        this.outEndpoint = outEndpoint;

        flag = 0;
        Log.d(TAG, "==>>初始化usb" + "inEndpoint:" + inEndpoint + ";inEndpoint:" + outEndpoint);
    }

    public boolean isWhileFlag() {
        return whileFlag;
    }

    public void setWhileFlag(boolean whileFlag) {
        this.whileFlag = whileFlag;
        Log.e(TAG, "this.whileFlag:" + this.whileFlag);
    }

    public boolean isToBeCanceled() {
        return isToBeCanceled;
    }

    public void setToBeCanceled(boolean toBeCanceled) {
        isToBeCanceled = toBeCanceled;
    }

    public synchronized void init(InputStream in, OutputStream out) {
        Log.e(TAG, "in:" + in + " out:" + out);
        this.in = in;
        this.out = out;
        flag = 1;
    }

    public void clearbuffer() {

        if (flag == 0) {

            Log.e(TAG, "clearbuffer(usb host)");
            if (null != connection && null != inEndpoint) {

                // Keeps reading until bulkTransfer returns a negative value for failure; each try
                // waits at most 50 ms, and any result of 0 or more keeps the loop going.
                byte[] readByte = new byte[512];
                while (connection.bulkTransfer(inEndpoint, readByte, readByte.length, 50) >= 0) ;
            }

        } else if (flag == 1) {

            Log.e(TAG, "clearbuffer(so)");
            try {
                while (true) {

                    // Stops once available() reports nothing, or when read hits end of stream with
                    // -1.
                    int ava = in.available();
                    Log.e(TAG, "available:" + ava);
                    if (ava <= 0) {
                        break;
                    }
                    int abc = in.read(clearbuffer);
                    Log.i(TAG, "" + abc);
                    Log.i(TAG, "clearbuffer:" + ByteUtils.byteArray2HexStringWithSpace(clearbuffer));

                    if (abc < 0) {
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void write(byte[] buf) {
        if (flag == 0) {

            if (null != connection && null != outEndpoint) {

                // 50 ms timeout; the count that bulkTransfer returns is not used.
                connection.bulkTransfer(outEndpoint, buf, buf.length, 50);
            }
        } else if (flag == 1) {

            try {

                out.write(buf);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public int read(byte[] buf) {

        int read = 0;

        if (flag == 0) {

            Log.d("USBConnect", "isEchoTest:" + isEchoTest + " connection:"+connection+";outEndpoint"+outEndpoint+";inEndpoint" + inEndpoint);
            // Each pass tries a 50 ms bulk read, checks the stop conditions, then sleeps 50 ms, so
            // an idle pass takes about 100 ms.
            long start = System.currentTimeMillis();
            while (whileFlag) {
                // Hard cap of 60 s from the start; on expiry read holds the last failed transfer's
                // result, and a negative value becomes 0 at the end.
                if (System.currentTimeMillis() - start > 60 * 1000) {
                    Log.d("USBConnect", "read timeout" );
                    break;
                }

                read = connection.bulkTransfer(inEndpoint, buf, buf.length, 50);
                if (read > 0) {
                    break;
                }

                // Checked after the first transfer, so an echo test still gets at least one
                // attempt.
                if (isEchoTest && System.currentTimeMillis() - start > 200) {
                    Log.e(TAG, "isEchoTest,break");
                    return -1;
                }

                // -1000 tells a cancel apart from the -1 of an echo-test timeout; the flag is not
                // reset here.
                if (isToBeCanceled) {
                    Log.e(TAG, "isToBeCanceled=true, break read while");
                    return -1000;
                }

                if (Thread.currentThread().isInterrupted()) {
                    Log.e(TAG, "exit read while");
                    read = 0;
                    break;
                }

                // An interrupt during this sleep restores the interrupt status and ends the loop,
                // as one seen at the check above does.
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        } else if (flag == 1) {

            try {
                Log.i(TAG, "so");
                // Blocks as the stream does; -1 at end of stream and an IOException both end up
                // returning 0.
                read = in.read(buf);
            } catch (IOException e) {

                e.printStackTrace();
            }


        } else {
            // Only flags 0 and 1 are handled; any other value returns -1 without reading.
            return -1;
        }

        if (read >= 0) {
            return read;

        }
        return 0;
    }

    public byte[] sync(String c) {
        return null;
    }

    public byte[] async() {
        return null;
    }

    public void Compression() {

    }

    public void Decompression() {

    }

    public void Encryption() {

    }

    public void Decrypt() {

    }
}
