/*
 * Byte channel over a stream pair set by init, shared as one eagerly built singleton. write sends
 * the caller's bytes unless the static cancel flag is set; in that case it clears the flag and
 * sends a fixed frame on a new SendFrameTask thread instead. read and clearBuffer pull from the
 * input stream and log the bytes in hex. An IOException removes the channel from DeviceRegistry by
 * hash code, and write and read also null the failed stream so later calls skip it.
 */
package com.dorvovan.oaf.datahub.io.connect;

import android.util.Log;

import com.dorvovan.oaf.datahub.io.IoChannel;
import com.dorvovan.oaf.datahub.register.DeviceRegistry;
import com.dorvovan.oaf.datahub.util.AppLogger;
import com.dorvovan.oaf.datahub.util.ByteUtils;
import com.dorvovan.oaf.datahub.util.CRC16;
import com.dorvovan.oaf.datahub.util.PidFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Semaphore;

public class BluetoothConnect implements IoChannel {

    private static final byte[] STX = {0x04, 0x04, 0x04};

    private InputStream in;
    OutputStream out;

    private boolean whileFlag = true;

    private BluetoothConnect() {
    }

    private static BluetoothConnect ourInstance = new BluetoothConnect();

    /**
     * Static, so it is shared by all callers; after setToBeCanceled(true), the next write with a
     * non-null stream sends the fixed frame and resets the flag.
     */
    private static boolean isToBeCanceled = false;

    public boolean isToBeCanceled() {
        return isToBeCanceled;
    }

    public void setToBeCanceled(boolean toBeCanceled) {
        isToBeCanceled = toBeCanceled;
    }

    public static BluetoothConnect getInstance() {
        return ourInstance;
    }

    /**
     * Until this runs both streams are null, so write drops bytes and read returns 0.
     */
    public synchronized void init(InputStream in, OutputStream out) {
        this.in = in;
        this.out = out;
    }


    @Override
    public void write(byte[] b) {
        try {
            // The bytes in b are not sent on this path; clearing the flag lets the next write send
            // normally.
            if (isToBeCanceled && null != out) {
                isToBeCanceled = false;
                Thread sendFrame = new Thread(new SendFrameTask(this));
                sendFrame.start();

            } else {
                if (out != null) {
                    out.write(b);
                }
            }
        } catch (IOException e) {
            out = null;
            DeviceRegistry.getInstance().removeByChannel(this.hashCode());
            e.printStackTrace();
        }
    }


    /**
     * One permit, so at most one holder at a time.
     */
    public static final Semaphore sigbluetooth = new Semaphore(1);

    @Override
    public int read(byte[] b) {
        int read = 0;

        try {
            read = in != null ? in.read(b) : 0;
        } catch (IOException e) {
            in = null;
            DeviceRegistry.getInstance().removeByChannel(this.hashCode());
            e.printStackTrace();
        }
        // in.read gives -1 at end of stream; that case and a failed read both return 0, so callers
        // never see a negative count.
        if ( read >= 0) {
            byte[] cut = new byte[read];
            System.arraycopy(b, 0, cut, 0, read);
            AppLogger.e("bluetoothConnect", "读到的数据为：" + ByteUtils.byteArray2HexStringWithSpace(cut));
            return read;

        }
        return 0;
    }

    public void clearBuffer() {

        Log.e("bluetoothConnect", "clearBuffer(usb host)");
        if (null != in) {

            byte[] readByte = new byte[512];
            int readResult = -1;

            try {
                // Reads once, up to 512 bytes, and only when available() reports data; anything
                // beyond that chunk stays in the stream.
                if (in.available() > 0) {//获取可用的数据的大小
                    readResult = in.read(readByte);
                }
                if (readResult > 0) {
                    byte[] result = new byte[readResult];
                    System.arraycopy(readByte, 0, result, 0, readResult);
                    AppLogger.i("bluetoothConnect", "清理的数据为：" + ByteUtils.byteArray2HexStringWithSpace(result));
                }
            } catch (IOException ex) {
                DeviceRegistry.getInstance().removeByChannel(this.hashCode());
                ex.printStackTrace();
            }

        }
    }

    public byte[] sync(String c) {
        return new byte[0];
    }

    public byte[] async() {
        return new byte[0];
    }

    public void Compression() {

    }

    public void Decompression() {

    }

    public void Encryption() {

    }

    public void Decrypt() {

    }

    /**
     * Layout: the three STX bytes, then fixed bytes, the pid at index 9, two ASCII digits of code
     * at indices 10 and 11, 0x03 at index 12, and two CRC bytes at 13 and 14.
     */
    public byte[] newRespondFrameACK() {
        int i = 0;
        byte[] packet = new byte[15];
        packet[i++] = STX[0];
        packet[i++] = STX[1];
        packet[i++] = STX[2];

        packet[i++] = 0x00;
        packet[i++] = 0x02;

        packet[i++] = 0x00;
        packet[i++] = 0x00;

        packet[i++] = 0x04;
        packet[i++] = 0x01;

        packet[i++] = PidFactory.getPid();

        int code = 0;


        // Writes code as two ASCII digits: 0 gives 0x30 0x30, and 42 would give 0x34 0x32; only
        // values 0 to 99 fit.
        packet[i++] = (byte) (0x30 + (code / 10));
        packet[i++] = (byte) (0x30 + (code % 10));

        packet[i++] = 0x03;

        byte[] crc = CRC16.Crc16CCITT(packet, 3, i);
        packet[i++] = crc[0];
        packet[i++] = crc[1];

        return packet;

    }

}
