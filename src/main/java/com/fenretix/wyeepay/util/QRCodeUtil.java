/*
 * Renders text as a QR code bitmap through zxing's QRCodeWriter, with an optional logo laid over
 * its centre.
 */
package com.fenretix.wyeepay.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * QR code images (zxing).
 */
public class QRCodeUtil {

    /**
     * content as a black-on-white QR code of width x height pixels, with logo (if not null) drawn
     * in the middle at a fifth of the width; null for empty content or when encoding fails.
     */
    public static Bitmap createQRImage(String content, int width, int height, Bitmap logo) {
        if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // With a logo covering the centre, level H (about 30% of modules recoverable) keeps
            // the code readable; without one, level M (about 15%) is used.
            hints.put(EncodeHintType.ERROR_CORRECTION, logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
            // This sets a quiet zone of one module, and the writer scales the matrix to fill width
            // x height.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null && logo.getWidth() > 0) {
                int size = width / 5;
                // The logo's height keeps its aspect ratio. A width of 500 gives size 100, so a
                // 60x30 logo becomes 100x50 and is drawn at (200, 225) in a 500x500 code. A
                // computed size of 0, as for a width under 5, makes createScaledBitmap throw, and
                // the catch then returns null.
                Bitmap scaled = Bitmap.createScaledBitmap(logo, size, size * logo.getHeight() / logo.getWidth(), true);
                new Canvas(bitmap).drawBitmap(scaled, (width - scaled.getWidth()) / 2f,
                        (height - scaled.getHeight()) / 2f, null);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
