/*
 * Blurs a bitmap cheaply: it shrinks it eightfold, runs a row pass and then a column pass of a box
 * blur over its pixel array, and posts the result to a view as its background.
 */
package com.fenretix.wyeepay.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Blurred backgrounds.
 */
public class BitmapUtils {

    private static final int SCALE = 8;

    /**
     * Sets a blurred copy of bitmap (shrunk 8 times, box-blurred by radius / 8 pixels) as view's
     * background; may be called from any thread.
     */
    public static void blur(Bitmap bitmap, final View view, int radius, final Context context) {
        // An 800x600 bitmap becomes 100x75, and Math.max keeps each side at least 1 pixel.
        int w = Math.max(1, bitmap.getWidth() / SCALE);
        int h = Math.max(1, bitmap.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        // A radius of 25 gives 3, and any radius under 16 gives 1.
        int r = Math.max(1, radius / SCALE);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        boxBlur(pixels, w, h, r, true);
        boxBlur(pixels, w, h, r, false);
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), small);
        // Only the background change is posted, so it happens on the view's thread while the work
        // above runs on the caller's thread.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setBackgroundDrawable(drawable);
            }
        });
    }

    /** One pass of a box blur along rows (horizontal) or columns. */
    private static void boxBlur(int[] pixels, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        // Each line is copied out first, so the averages read unblurred values rather than pixels
        // already rewritten earlier in the same line.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * w + i : i * w + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped to the line: with r = 3 and i = 0 it covers k = 0 to 3, so
                // n = 4.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int c = line[k];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                pixels[horizontal ? l * w + i : i * w + l] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
