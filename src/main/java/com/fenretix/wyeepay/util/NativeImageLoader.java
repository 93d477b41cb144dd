/*
 * Keeps one shared loader. A call first looks in an LRU memory cache keyed by path and corner
 * radius. On a miss it queues a job on a two-thread pool, which reads a file with power-of-two
 * sampling or downloads an http/https URL, rounds the corners when asked and caches the bitmap.
 * The job then posts the callback through a main-looper handler, and a job that fails with an
 * exception still posts it, with null.
 */
package com.fenretix.wyeepay.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from files (or http/https URLs) off the main thread, scaled down to about the
 * size asked, and keeps them in memory. A load returns the kept bitmap at once, or null and later
 * calls the callback on the main thread with the bitmap (null if it could not be read) and the
 * path it was asked for.
 */
public class NativeImageLoader {

    public interface NativeImageCallBack {
        void onImageLoader(Bitmap bitmap, String path);
    }

    private static final NativeImageLoader INSTANCE = new NativeImageLoader();

    /**
     * At most two pictures are read at once, and any further jobs wait in the pool's queue.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The capacity is an eighth of the heap limit in bytes, and sizeOf counts each bitmap's bytes,
     * so a 256 MB limit keeps about 32 MB of bitmaps.
     */
    private final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };

    private NativeImageLoader() {
    }

    public static NativeImageLoader getInstance() {
        return INSTANCE;
    }

    public Bitmap loadNativeImage(String path, Point size, NativeImageCallBack callBack) {
        return load(path, size, 0, callBack);
    }

    /** As loadNativeImage, with the corners rounded by radius pixels. */
    public Bitmap loadNativeImageRoundCorner(String path, Point size, int radius, NativeImageCallBack callBack) {
        return load(path, size, radius, callBack);
    }

    private Bitmap load(final String path, final Point size, final int radius, final NativeImageCallBack callBack) {
        // Plain and rounded versions of one path are cached apart, as "a.jpg#0" and "a.jpg#12".
        // The size is not part of the key, so a later call asking another size gets the bitmap
        // kept from the first call. Calls for one uncached key made before its first job finishes
        // each queue their own job.
        final String key = path + "#" + radius;
        Bitmap cached = cache.get(key);
        if (cached != null) {
            return cached;
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // A null size gives 0 x 0, which makes decodeFile skip sampling and download
                    // skip scaling, so the picture is read at full size.
                    int w = size == null ? 0 : size.x;
                    int h = size == null ? 0 : size.y;
                    bitmap = isUrl(path) ? download(path, w, h) : BitmapProvider.decodeFile(path, w, h);
                    if (bitmap != null && radius > 0) {
                        bitmap = BitmapProvider.getRoundedCornerBitmap(bitmap, radius);
                    }
                    if (bitmap != null) {
                        cache.put(key, bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onImageLoader(result, path);
                        }
                    }
                });
            }
        });
        return null;
    }

    private static boolean isUrl(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    private static Bitmap download(String url, int width, int height) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // Only a picture more than twice the target on one side is scaled, and taking the
            // larger ratio keeps it covering the target: 1000x800 for 200x200 gives a scale of
            // 0.25 and 250x200.
            if (bitmap != null && width > 0 && height > 0
                    && (bitmap.getWidth() > 2 * width || bitmap.getHeight() > 2 * height)) {
                float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            return bitmap;
        } finally {
            // try-with-resources closes the stream, and finally releases the connection even when
            // decoding throws.
            connection.disconnect();
        }
    }
}
