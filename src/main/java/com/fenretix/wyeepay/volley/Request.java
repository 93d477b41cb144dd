package com.fenretix.wyeepay.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.RetryPolicy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * The app's request: the queue (ApplicationController) sends it through real Volley by way of
 * VolleyRequest. The body is getParams() as a JSON object, or, for method code 8, the images of
 * getPostBodyByte() as a multipart upload.
 */
public abstract class Request<T> {

    /** Method codes as real Volley numbers them; 8 (an upload) is the app's own. */
    public interface Method {
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private boolean shouldCache = true;
    private RetryPolicy retryPolicy;
    private Object tag;

    public Request(int method, String url, Response.ErrorListener listener) {
        this.method = method;
        this.url = url;
        this.errorListener = listener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    /** Body fields (String, Double or JSONArray values); null sends no body. */
    protected Map<String, Object> getParams() {
        return null;
    }

    /** Images of an upload (method 8); null for any other request. */
    public ArrayList<byte[]> getPostBodyByte() {
        return null;
    }

    public final Request<?> setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    public final boolean shouldCache() {
        return shouldCache;
    }

    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public Request<?> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    /** Runs on a network thread. */
    protected abstract com.android.volley.Response<T> parseNetworkResponse(NetworkResponse response);

    /** Runs on the main thread. */
    protected abstract void deliverResponse(T response);

    /** Runs on the main thread. */
    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
