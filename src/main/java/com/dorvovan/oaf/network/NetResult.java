/*
 * Pairs a result code from NetworkClient with an optional byte payload, which receive fills with
 * the reply bytes on SUCCESS_READ.
 */
package com.dorvovan.oaf.network;

public class NetResult
{
    private ResultCode code;
    /**
     * Stays null when the one-argument constructor is used.
     */
    private byte[] data;

    public NetResult(ResultCode resultcode, byte[] buffer)
    {
        code = ResultCode.SUCCESS_CONNECT;
        code = resultcode;
        data = buffer;
    }

    public NetResult(ResultCode resultcode)
    {
        code = ResultCode.SUCCESS_CONNECT;
        code = resultcode;
    }

    public ResultCode getCode()
    {
        return code;
    }

    public byte[] getData()
    {
        return data;
    }

    /**
     * Covers the outcomes of the send and receive paths. Connect progress is reported through
     * NetworkClient.state instead.
     */
    public static enum ResultCode
    {
        SUCCESS_CONNECT, SUCCESS_READ, SUCCESS_SEND,   ERROR_NETWORK_SETTING, 
        ERROR_NETWORK_SEND_TIMEOUT, ERROR_NETWORK_RECV_TIMEOUT, 
        ERROR_NETWORK_CONNECT, ERROR_NETWORK_UNKNOW;
    }
}
