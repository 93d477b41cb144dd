package com.fenretix.wyeepay.volley;

/**
 * The two callbacks of a request; errors arrive as the app's VolleyError.
 */
public class Response {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
