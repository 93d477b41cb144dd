package com.fenretix.wyeepay.pos.tspos.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files downloaded for the TS reader (its task and kernel images), kept under external storage.
 */
public class FileUtils {

    /**
     * The file named fileName in the folder dir under external storage.
     */
    public static File getFile(String dir, String fileName) {
        return new File(new File(Environment.getExternalStorageDirectory(), dir), fileName);
    }

    /**
     * Writes in to dir/fileName under external storage, replacing any earlier file. Returns the
     * file, or null when it could not be written.
     */
    public File write2SDFromInput(String dir, String fileName, InputStream in) {
        if (in == null) {
            return null;
        }
        File file = getFile(dir, fileName);
        OutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (!parent.exists() && !parent.mkdirs()) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[4 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
