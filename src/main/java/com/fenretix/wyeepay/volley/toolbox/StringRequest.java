/*
 * Turns a reply body into a String: parseNetworkResponse builds the text and a cache entry from
 * the headers, and deliverResponse then passes the text to the listener, if one was given.
 */
package com.fenretix.wyeepay.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fenretix.wyeepay.volley.Request;
import com.fenretix.wyeepay.volley.Response;

import java.io.UnsupportedEncodingException;

/**
 * A request whose reply body is delivered as text, read as UTF-8 unless the reply names a charset.
 */
public class StringRequest extends Request<String> {

    private final Response.Listener<String> listener;

    public StringRequest(int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // parseCharset takes the charset parameter of Content-Type, so "text/plain;
            // charset=ISO-8859-1" decodes as ISO-8859-1.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // A charset name the platform does not know falls back to the default charset instead
            // of failing the request.
            parsed = new String(response.data);
        }
        return com.android.volley.Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // With a null listener the parsed text is dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
