/*
 * Static helpers for two jobs: uploading a stream over FTP into a five-level directory path, and
 * drawing views into bitmaps. One bitmap helper copies a View's drawing cache and restores the
 * view's cache settings afterward. Two others draw a ScrollView or ListView onto a bitmap as tall
 * as its summed child heights, and the ListView one also saves a PNG file. A private method
 * shrinks a bitmap until its JPEG encoding fits within 10 KB. The methods share no state.
 */
package com.fenretix.wyeepay.pos.tspos.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class FTPTool {

    public static boolean uploadFile(String ip, int port, String name, String password,
            String path, String fileName, InputStream inputStream) {

        // Stays false unless storeFile succeeds; a failed login, a bad reply code or an
        // IOException all return false.
        boolean success = false;

        FTPClient ftpClient = new FTPClient();

        try {
            int reply;
            ftpClient.connect(ip, port);// 连接FTP服务器

            // When login fails, nothing more is done; the method falls through to finally, which
            // disconnects.
            if (ftpClient.login(name, password)) {
                reply = ftpClient.getReplyCode();
                // Even after login succeeds, a reply that is not positive completion disconnects
                // at once and returns false.
                if (!FTPReply.isPositiveCompletion(reply)) {
                    ftpClient.disconnect();
                    return success;
                }
                // path must split on '/' into at least five segments; extra segments are ignored.
                // For "a/b/c/d/e" it makes and enters a, then b, and so on down to e. Fewer
                // segments throw ArrayIndexOutOfBoundsException, which the IOException handler
                // does not catch, though finally still disconnects.
                String[] path_splits = path.split("/");
                String path_dir0 = path_splits[0];
                String path_dir1 = path_splits[1];
                String path_dir2 = path_splits[2];
                String path_dir3 = path_splits[3];
                String path_dir4 = path_splits[4];
                // The result of makeDirectory is not checked, so a directory that already exists
                // does not stop the walk.
                ftpClient.makeDirectory(path_dir0);
                ftpClient.changeWorkingDirectory(path_dir0);

                ftpClient.makeDirectory(path_dir1);
                ftpClient.changeWorkingDirectory(path_dir1);

                ftpClient.makeDirectory(path_dir2);
                ftpClient.changeWorkingDirectory(path_dir2);

                ftpClient.makeDirectory(path_dir3);
                ftpClient.changeWorkingDirectory(path_dir3);

                ftpClient.makeDirectory(path_dir4);
                ftpClient.changeWorkingDirectory(path_dir4);

                ftpClient.enterLocalPassiveMode();
                ftpClient.setBufferSize(1024);
                ftpClient.setControlEncoding("UTF-8");
                // Type 2 is the commons-net binary file type, so bytes are sent unchanged.
                ftpClient.setFileType(2);
                String new_name = new String(fileName.getBytes("UTF-8"), "iso-8859-1");
                success = ftpClient.storeFile(new_name, inputStream);

                // The caller's stream is closed only on this path; early returns and exceptions
                // leave it open.
                inputStream.close();
                ftpClient.logout();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs after every path, including the early return, so no connection is left open.
            if (ftpClient.isConnected()) {
                try {
                    ftpClient.disconnect();
                } catch (IOException ioe) {
                }
            }
        }

        return success;
    }

    // 从上下文信息获取Bitmap
    public static Bitmap convertViewToBitmap(View view) {
        Bitmap bitmap = null;
        // 清除焦点、按压状态
        view.clearFocus();
        view.setPressed(false);
        //能够绘制缓存
        boolean willNotCache = view.willNotCacheDrawing();
        // The previous cache flag and background colour are saved, and both return paths restore
        // them.
        view.setWillNotCacheDrawing(false);
        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);
        // The old cache was built over a non-transparent background, so it is discarded and then
        // rebuilt over the transparent one.
        if (color != 0) {
            //清空缓冲
            view.destroyDrawingCache();
        }
        // 收集构建绘图缓存
        view.buildDrawingCache();
        //返回绘图缓存 bitmap
        Bitmap cacheBitmap = view.getDrawingCache();
        // When no cache can be built, the settings are restored and null is returned.
        if (cacheBitmap == null) {
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);
            return null;
        }
        //把返回bitmap复制到新创建的实例
        bitmap = Bitmap.createBitmap(cacheBitmap);
        // 释放资源并且恢复原来的状态
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    // 从上下文信息获取Bitmap
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap = null;
        // 获取scrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // Height is the sum of the children's heights, and width is the ScrollView's own;
            // children of 300 and 500 pixels give an 800-pixel-tall bitmap. A zero width or height
            // makes createBitmap throw.
            h += scrollView.getChildAt(i).getHeight();
        }
        Log.d("tag", "实际高度:" + h);
        Log.d("tag", " 高度:" + scrollView.getHeight());
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    private Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 85, baos);// 把压缩后的数据存放到baos中

        // The zoom factor applies to each side, so the area scales by the size ratio. A 40960-byte
        // PNG gives sqrt(10240/40960) = 0.5, halving each side and quartering the pixel count.
        float zoom = (float) Math.sqrt(10 * 1024 / (float) baos.toByteArray().length);//按10kb估算缩放比例,方便后面算法压缩

        Matrix matrix = new Matrix();
        matrix.setScale(zoom, zoom);

        Bitmap result = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);

        baos.reset();//重置baos即让下一次的写入覆盖之前的内容

        result.compress(Bitmap.CompressFormat.JPEG, 85, baos);

        while (baos.toByteArray().length > 10 * 1024) {
            System.out.println(baos.toByteArray().length);
            // setScale replaces the first zoom. Each pass shrinks each side to 90% (about 81% of
            // the area) and encodes again as JPEG at quality 85, until the result is at most 10240
            // bytes.
            matrix.setScale(0.9f, 0.9f);//缩小大小

            result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);

            baos.reset();

            result.compress(Bitmap.CompressFormat.JPEG, 85, baos);

        }

        return result;

    }

    public static Bitmap getbBitmap(ListView listView) {
        int h = 0;
        // 获取listView实际高度
        for (int i = 0; i < listView.getChildCount(); i++) {
            // Only the rows that currently exist as children are measured, so the bitmap covers
            // those rows rather than every adapter item.
            h += listView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(listView.getWidth(), h,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        listView.draw(canvas);

        FileOutputStream fos = null;
        try {
            // When the file cannot be opened, the trace is printed, the save is skipped and the
            // bitmap is still returned.
            fos = new FileOutputStream("/sdcard/screen_test.png");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (null != fos) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
            }

        }
        return bitmap;
    }
}
