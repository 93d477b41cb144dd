package com.fenretix.wyeepay.volley;

/**
 * A failed request. It carries the reply (networkResponse, null when none came) and has the real
 * Volley error it was made from as its cause.
 */
public class VolleyError extends com.android.volley.VolleyError {

    public VolleyError(com.android.volley.VolleyError cause) {
        super(cause.networkResponse);
        initCause(cause);
    }

    @Override
    public String getMessage() {
        return getCause() != null ? getCause().getMessage() : super.getMessage();
    }
}
