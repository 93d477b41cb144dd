/*
 * Callback contract that a POS provider uses to report its connect, card swipe, payment and upload
 * stages, each with a status code, a success flag and error text.
 */
package com.fenretix.wyeepay.pos;

public interface PosListener {

    void connectStatus(int statusCode, boolean success, String errorMsg);

    void swipingCardtStatus(int statusCode, boolean success, String errorMsg);

    void payStatus(int statusCode, boolean success, String errorMsg);

    void uploadStatus(int statusCode, boolean success, String errorMsg);

}
