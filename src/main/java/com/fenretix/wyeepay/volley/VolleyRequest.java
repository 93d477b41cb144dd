/*
 * Lets an app Request run on a real Volley queue. The constructor copies the method, URL, cache
 * flag, tag and any retry policy across, and each override asks the wrapped request for headers,
 * content type, body, parsing and delivery. Errors are wrapped in the app's VolleyError before
 * they reach the app request.
 */
package com.fenretix.wyeepay.volley;

import com.android.volley.NetworkResponse;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.base.UIEventDef;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Carries an app Request through a real Volley queue: method, headers, body, cache flag, retry
 * policy and tag come from it, parsing and delivery go back to it. A 403 reply (the token is no
 * longer valid) also posts UIEventDef.EVENT_ACCOUNT_FAILURE_CODE to the current screen.
 */
public class VolleyRequest<T> extends com.android.volley.Request<T> {

    /** The app's method code for an image upload, sent as a multipart POST. */
    static final int UPLOAD = 8;

    private static final String CONTENT_TYPE = "content-type";
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final String BOUNDARY = "----wyeepay-upload-boundary";

    private final Request<T> request;

    public VolleyRequest(Request<T> request) {
        // Volley has no method 8, so an upload is sent as POST. The Volley error listener is null
        // because deliverError below routes errors to the app request.
        super(request.getMethod() == UPLOAD ? Method.POST : request.getMethod(), request.getUrl(), null);
        this.request = request;
        setShouldCache(request.shouldCache());
        setTag(request.getTag());
        // The policy is copied only when one is set, so Volley's default policy is kept otherwise.
        if (request.getRetryPolicy() != null) {
            setRetryPolicy(request.getRetryPolicy());
        }
    }

    /** The app request's headers without its content type, which getBodyContentType sends. */
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        Map<String, String> own = request.getHeaders();
        if (own != null) {
            for (Map.Entry<String, String> e : own.entrySet()) {
                // The key is matched ignoring case, so both "Content-Type" and "content-type" are
                // dropped and the type is given in one place only.
                if (!CONTENT_TYPE.equalsIgnoreCase(e.getKey())) {
                    headers.put(e.getKey(), e.getValue());
                }
            }
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        if (request.getMethod() == UPLOAD) {
            return "multipart/form-data; boundary=" + BOUNDARY;
        }
        Map<String, String> own = request.getHeaders();
        if (own != null) {
            for (Map.Entry<String, String> e : own.entrySet()) {
                if (CONTENT_TYPE.equalsIgnoreCase(e.getKey())) {
                    // A custom type gets the charset appended, so "text/plain" becomes
                    // "text/plain; charset=utf-8", while getBody still encodes the fields as JSON.
                    return e.getValue() + "; charset=utf-8";
                }
            }
        }
        return JSON_TYPE;
    }

    @Override
    public byte[] getBody() {
        if (request.getMethod() == UPLOAD) {
            return multipart(request.getPostBodyByte());
        }
        Map<String, Object> params = request.getParams();
        if (params == null) {
            // No params means no body at all, not an empty JSON object.
            return null;
        }
        return new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8);
    }

    /** One part named "file" per image, as image0.jpg, image1.jpg, ... */
    private static byte[] multipart(ArrayList<byte[]> images) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (images != null) {
                for (int i = 0; i < images.size(); i++) {
                    // The header's boundary lacks the two leading dashes that multipart adds
                    // before each part, and every image goes under the same field name "file".
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"image"
                            + i + ".jpg\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(images.get(i));
                    out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                }
            }
            // The closing delimiter is always written, so a null or empty list yields a body
            // holding only that delimiter.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    @Override
    protected com.android.volley.Response<T> parseNetworkResponse(NetworkResponse response) {
        return request.parseNetworkResponse(response);
    }

    @Override
    protected void deliverResponse(T response) {
        request.deliverResponse(response);
    }

    @Override
    public void deliverError(com.android.volley.VolleyError error) {
        // A real Volley error is wrapped, so the app side sees its own type with the reply and the
        // cause kept.
        VolleyError appError = error instanceof VolleyError ? (VolleyError) error : new VolleyError(error);
        // Only a 403 posts the account event, and it does so before the app request's error
        // listener runs; a 401 goes to the listener alone.
        if (appError.networkResponse != null && appError.networkResponse.statusCode == 403) {
            BaseActivity.UIPostMe(UIEventDef.EVENT_ACCOUNT_FAILURE_CODE);
        }
        request.deliverError(appError);
    }
}
