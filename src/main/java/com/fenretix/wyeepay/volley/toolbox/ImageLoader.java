package com.fenretix.wyeepay.volley.toolbox;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.RequestQueue;

/**
 * Real Volley's ImageLoader with the app's names: its own ImageListener and ImageCache types and
 * get(url, listener, int).
 */
public class ImageLoader extends com.android.volley.toolbox.ImageLoader {

    public interface ImageListener extends com.android.volley.toolbox.ImageLoader.ImageListener {
    }

    public interface ImageCache extends com.android.volley.toolbox.ImageLoader.ImageCache {
    }

    public ImageLoader(RequestQueue queue, com.android.volley.toolbox.ImageLoader.ImageCache imageCache) {
        super(queue, imageCache);
    }

    /**
     * Shows defaultImageResId while loading (when not 0), the image once it came, and
     * errorImageResId (when not 0) if it failed.
     */
    public static ImageListener getImageListener(final ImageView view, final int defaultImageResId,
                                                 final int errorImageResId) {
        return new ImageListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                if (errorImageResId != 0) {
                    view.setImageResource(errorImageResId);
                }
            }

            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                Bitmap bitmap = response.getBitmap();
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else if (defaultImageResId != 0) {
                    view.setImageResource(defaultImageResId);
                }
            }
        };
    }

    /** Loads the full-size image; the int (0 or 10 at the callers) does not change the result. */
    public ImageContainer get(String requestUrl, ImageListener imageListener, int unused) {
        return get(requestUrl, imageListener);
    }
}
