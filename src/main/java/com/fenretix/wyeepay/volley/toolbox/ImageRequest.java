package com.fenretix.wyeepay.volley.toolbox;

import android.graphics.Bitmap;

import com.android.volley.NetworkResponse;
import com.fenretix.wyeepay.volley.Request;
import com.fenretix.wyeepay.volley.Response;

/**
 * A request whose reply is decoded into a Bitmap no larger than maxWidth x maxHeight (0 = no
 * limit), decoded by real Volley's ImageRequest. The int before the config is not used: images
 * are always scaled to fit inside the limits.
 */
public class ImageRequest extends Request<Bitmap> {

    private final Response.Listener<Bitmap> listener;
    private final Decoder decoder;

    public ImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
                        int scaleType, Bitmap.Config decodeConfig, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
        this.decoder = new Decoder(url, maxWidth, maxHeight, decodeConfig);
    }

    @Override
    protected com.android.volley.Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        return decoder.decode(response);
    }

    @Override
    protected void deliverResponse(Bitmap response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    /** Real Volley's image request, used only for its decoding. */
    private static class Decoder extends com.android.volley.toolbox.ImageRequest {

        Decoder(String url, int maxWidth, int maxHeight, Bitmap.Config decodeConfig) {
            super(url, null, maxWidth, maxHeight, decodeConfig, null);
        }

        com.android.volley.Response<Bitmap> decode(NetworkResponse response) {
            return parseNetworkResponse(response);
        }
    }
}
