package com.dorvovan.oaf.datahub.util;

import com.dorvovan.oaf.datahub.device.mpos.FileBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads the files sent to the terminal (firmware, downloads, keys) whole or in packets.
 */
public class FileOperation {

    private static final String TAG = "FileOperation";

    public static int getFileSizes(File file) throws IOException {
        if (!file.isFile()) {
            throw new IOException("no such file: " + file);
        }
        return (int) file.length();
    }

    /** The whole file; an empty array when it cannot be read. */
    public static byte[] readFileByByte(FileBean fileBean) {
        File file = new File(fileBean.getFilePath());
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
        } catch (IOException e) {
            AppLogger.e(TAG, "read " + fileBean.getFilePath() + ": " + e);
            return new byte[0];
        }
        return data;
    }

    /** len bytes of packet packetNo (1-based) of 1024-byte packets. */
    public static byte[] readFileByRandomAccess(FileBean fileBean, int packetNo, int len) {
        return readFileByRandomAccess(fileBean, packetNo, len, 1024);
    }

    /**
     * len bytes from offset (packetNo - 1) * blockSize; bytes past the end of the file stay 0.
     */
    public static byte[] readFileByRandomAccess(FileBean fileBean, int packetNo, int len, int blockSize) {
        byte[] data = new byte[Math.max(len, 0)];
        try (RandomAccessFile raf = new RandomAccessFile(fileBean.getFilePath(), "r")) {
            raf.seek((long) (packetNo - 1) * blockSize);
            int off = 0;
            int n;
            while (off < data.length && (n = raf.read(data, off, data.length - off)) > 0) {
                off += n;
            }
        } catch (IOException e) {
            AppLogger.e(TAG, "read " + fileBean.getFilePath() + ": " + e);
            return new byte[0];
        }
        return data;
    }
}
