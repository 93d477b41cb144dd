package com.fenretix.wyeepay.activity.base;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.fenretix.wyeepay.engine.config.Configure;
import com.fenretix.wyeepay.volley.Request;
import com.fenretix.wyeepay.volley.VolleyRequest;
import com.fenretix.wyeepay.volley.toolbox.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * The application: loads the server settings, installs the crash handler, and owns the two
 * request queues (data and images) with their disk caches and the in-memory image cache.
 */
public class ApplicationController extends Application {

    /** Tag of every request added without one; logout and clearing the cache cancel by it. */
    public static final String TAG = "VolleyPatterns";

    /** Directory names of the two queues' disk caches, under the app's cache directory. */
    public static String cachePath = "volley";
    public static String cacheBitmapPath = "volley_bitmap";

    private static ApplicationController sInstance;

    private RequestQueue mRequestQueue;
    private RequestQueue mBitmapRequestQueue;
    private LruCache<String, Bitmap> mBitmapLru;
    private ImageLoader.ImageCache mBitmapImageCache;

    public static synchronized ApplicationController getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (ApplicationController.class) {
            sInstance = this;
        }
        CrashHandler.getInstance().init(this);
        Configure.getConfigure().initConfigure(this, Configure.PRO);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .init(ImageLoaderConfiguration.createDefault(this));
    }

    public synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = newQueue(cachePath);
        }
        return mRequestQueue;
    }

    public synchronized RequestQueue getBitmapRequestQueue() {
        if (mBitmapRequestQueue == null) {
            mBitmapRequestQueue = newQueue(cacheBitmapPath);
        }
        return mBitmapRequestQueue;
    }

    /** Decoded images kept in memory, up to an eighth of the heap. */
    public synchronized ImageLoader.ImageCache getBitmapImageCache() {
        if (mBitmapImageCache == null) {
            final LruCache<String, Bitmap> cache = mBitmapLru =
                    new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                        @Override
                        protected int sizeOf(String key, Bitmap bitmap) {
                            return bitmap.getByteCount();
                        }
                    };
            mBitmapImageCache = new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            };
        }
        return mBitmapImageCache;
    }

    /** Sends the request; one without a tag gets TAG. */
    public <T> void addToRequestQueue(Request<T> req) {
        if (req.getTag() == null) {
            req.setTag(TAG);
        }
        getRequestQueue().add(new VolleyRequest<T>(req));
    }

    public void cancelPendingRequests(Object tag) {
        RequestQueue queue;
        synchronized (this) {
            queue = mRequestQueue;
        }
        if (queue != null) {
            queue.cancelAll(tag);
        }
    }

    /** Empties both disk caches and the in-memory image cache. */
    public void clearCache() {
        getRequestQueue().getCache().clear();
        getBitmapRequestQueue().getCache().clear();
        synchronized (this) {
            if (mBitmapLru != null) {
                mBitmapLru.evictAll();
            }
        }
    }

    private RequestQueue newQueue(String dirName) {
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(diskCacheDir(this), dirName)),
                new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }

    /** The directory the settings screen sizes and deletes the caches in. */
    private static File diskCacheDir(Context context) {
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) && context.getExternalCacheDir() != null) {
            return context.getExternalCacheDir();
        }
        return context.getCacheDir();
    }
}
