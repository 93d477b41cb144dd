/*
 * Receives the outcome of a request, either a success body or an error text, each tagged with an
 * int flag.
 */
package com.fenretix.wyeepay.pos.kpos.listnener;

public interface HttpListener {
    void onSuccess(String json, int flag);

    void onError(String error, int flag);
}
