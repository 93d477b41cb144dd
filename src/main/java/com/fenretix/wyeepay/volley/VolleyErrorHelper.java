package com.fenretix.wyeepay.volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fenretix.wyeepay.R;

import org.json.JSONObject;

import java.net.ConnectException;

/**
 * Text to show for a failed request, and whether it failed on the token.
 */
public class VolleyErrorHelper {

    /**
     * A timeout or a refused connection gives generic_server_down, no connection no_internet, a
     * server reply with a JSON body its "message" (else "error"), anything else (null included)
     * generic_error.
     */
    public static String getMessage(Object error, Context context) {
        Throwable kind = kindOf(error);
        if (kind instanceof TimeoutError
                || (kind instanceof NetworkError && kind.getCause() instanceof ConnectException)) {
            return context.getResources().getString(R.string.generic_server_down);
        }
        if (kind instanceof ServerError || kind instanceof AuthFailureError) {
            String message = serverMessage(((com.android.volley.VolleyError) error).networkResponse);
            if (message != null) {
                return message;
            }
        } else if (kind instanceof NetworkError) {
            return context.getResources().getString(R.string.no_internet);
        }
        return context.getResources().getString(R.string.generic_error);
    }

    /** True for a 401 or 403 reply (a missing or expired token); false for null. */
    public static boolean isAuthProblem(Object error) {
        if (kindOf(error) instanceof AuthFailureError) {
            return true;
        }
        NetworkResponse response = error instanceof com.android.volley.VolleyError
                ? ((com.android.volley.VolleyError) error).networkResponse : null;
        return response != null && (response.statusCode == 401 || response.statusCode == 403);
    }

    /** The real Volley error an app VolleyError was made from, else the object itself. */
    private static Throwable kindOf(Object error) {
        if (error instanceof VolleyError && ((VolleyError) error).getCause() != null) {
            return ((VolleyError) error).getCause();
        }
        return error instanceof Throwable ? (Throwable) error : null;
    }

    private static String serverMessage(NetworkResponse response) {
        if (response == null || response.data == null) {
            return null;
        }
        try {
            String body = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            JSONObject json = new JSONObject(body);
            String message = json.optString("message", json.optString("error", ""));
            return message.length() > 0 ? message : null;
        } catch (Exception e) {
            return null;
        }
    }
}
