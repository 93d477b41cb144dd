/*
 * Integer codes shared by the MiniPos SDK: one group names the session (command) type in progress,
 * the other names a session result or error. The two groups reuse the same small numbers, so 0 is
 * SESSION_POS_UNKNOWN or SESSION_ERROR_ACK depending on which group a value is compared against.
 */
package com.fenretix.wyeepay.pos.tspos.sdk;

/**
 * MiniPos 与Mo各种命令的参数
 */
public class MiniPosCmdParam {

    /**
     * Session types; MiniPosDriverInterface.WriteServer compares the adapter's current session
     * type with SESSION_POS_SALE_TRADE to decide whether to decode the outgoing buffer.
     */
    public final static int SESSION_POS_UNKNOWN = 0;
    public final static int SESSION_POS_LOGIN = 1;
    public final static int SESSION_POS_GET_DEVICE_INFO = 2;
    public final static int SESSION_POS_SALE_TRADE = 3;
    public final static int SESSION_POS_VOIDSALE_TRADE = 4;

    public final static int SESSION_POS_QUERY = 5;
    public final static int SESSION_POS_SETTLE = 6;

    public final static int SESSION_POS_DOWNLOAD_KEY = 7;
    public final static int SESSION_POS_DOWNLOAD_AID_PARAM = 8;
    public final static int SESSION_POS_DOWNLOAD_PARAM = 9;

    public final static int SESSION_POS_UPLOAD_PARAM = 20;

    public final static int SESSION_POS_QUIT = 21;

    public final static int SESSION_POS_CAL_MAC = 30;

    public final static int SESSION_POS_DOWNPRO = 98;
    public final static int SESSION_POS_RESET = 99;

    /**
     * Result codes, with 0 for an acknowledged session.
     */
    public final static int SESSION_ERROR_ACK = 0;
    public final static int SESSION_ERROR_NAK = 1;
    public final static int SESSION_ERROR_NO_REGISTE_INTERFACE = 2;
    public final static int SESSION_ERROR_NO_DEVICE = 3;
    public final static int SESSION_ERROR_DEVICE_PLUG_IN = 4;
    public final static int SESSION_ERROR_DEVICE_PLUG_OUT = 5;
    public final static int SESSION_ERROR_DEVICE_NO_RESPONCE = 6;
    public final static int SESSION_ERROR_DEVICE_RESPONCE_TIMEOUT = 7;
    public final static int SESSION_ERROR_SEND_8583_ERROR = 8;
    public final static int SESSION_ERROR_RECIVE_8583_ERROR = 9;
    public final static int SESSION_ERROR_NO_SET_PARAM = 10;
    public final static int SESSION_ERROR_DEVICE_BUSY = 11;

}
