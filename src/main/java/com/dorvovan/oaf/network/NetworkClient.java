/*
 * Keeps one TCP connection to a configured host and port, and exchanges raw byte messages over it.
 * connect() sets STATE_CONNECTING and starts a ConnectTask thread, which opens the socket and
 * moves state to STATE_CONNECTED or, after repeated failures, to STATE_RECV_ERROR. send() writes a
 * request. If the socket looks down or the write fails, retrySend() reconnects, waits on state and
 * resends, and it shares requestData, sendRetries and resending with send(). receive() then reads
 * one reply whose first two bytes give its length. Failures close the socket through CloseTask.
 */
package com.dorvovan.oaf.network;

import android.util.Log;

import com.dorvovan.oaf.network.NetResult.ResultCode;
import com.dorvovan.oaf.network.utils.NetLogger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class NetworkClient
{
    private static final String TAG = NetworkClient.class.getSimpleName();
    private String host = "172.23.1.69";
    private int port = 8000;
    private int connectTimeout = 10000;
    private int readTimeout = 60000;
    /**
     * Overwritten by each receive() call and returned from it.
     */
    private NetResult lastResult;
    /**
     * Only the write in send() takes this lock; receive and ConnectTask do not.
     */
    private final Object lock = new Object();
    /**
     * Package-private so that CloseTask can close and clear it. ConnectTask replaces it on each
     * connect attempt.
     */
    Socket socket = null;
    private DataOutputStream outputStream = null;
    private InputStream inputStream = null;
    public volatile int state = 0x00; // read by retrySend's wait loop while the connect thread sets it
    public static final int STATE_CLOSED = 0x00;
    public static final int STATE_CONNECTING = 0x01;
    public static final int STATE_CONNECTED = 0x02;
    public static final int STATE_RECV_ERROR = 0x03;
    /**
     * Counts attempts within one ConnectTask run and is reset to 0 at the start of each run.
     */
    private int connectAttempts = 0;
    /**
     * Counts the reconnect-and-resend rounds for the current request. retrySend stops adding
     * rounds once this reaches 3.
     */
    private int sendRetries = 0;
    /**
     * Holds the last buffer passed to send(), which retrySend resends after reconnecting.
     */
    private byte[] requestData;
    /**
     * Set by retrySend just before it calls send(), so that call keeps sendRetries instead of
     * resetting it to 0.
     */
    private boolean resending = false;
    
    public void setServer(String host, int port)
    {
        this.host = host;
        this.port = port;
    }

    public void setConnectTimeout(int timeout)
    {
        connectTimeout = timeout;
    }

    public void setReadTimeout(int timeout)
    {
        readTimeout = timeout;
    }

    /**
     * Reports true when there is no socket, it never connected, it was closed, or the urgent-data
     * probe fails.
     */
    public boolean isDisconnected()
    {
        if (null == socket || !socket.isConnected() || socket.isClosed()
                || isServerClosed())
        {
            return true;
        }
        return false;
    }

    private boolean isServerClosed()
    {
        try
        {
            // Writes one byte of TCP urgent data; any exception counts as the server having gone
            // away.
            socket.sendUrgentData(0);
        }
        catch (Exception se)
        {
            NetLogger.log(TAG,"服务器已断开");
            return true;
        }
        return false;
    }

    /**
     * Returns at once. Callers learn the outcome by polling state, as retrySend does.
     */
    public void connect()
    {
        setState(STATE_CONNECTING);
        (new Thread(new ConnectTask())).start();
    }

    synchronized final void setState(int state)
    {
        // The method is synchronized on the client, and the field is volatile, so polling threads
        // see the new value.
        this.state = state;
    }

    /**
     * Reconnects and resends requestData. Each call adds one to sendRetries; once that count
     * reaches 3 it returns at once and the inner loop stops recursing.
     */
    private NetResult retrySend()
    {
        // The default result, returned unchanged once the retry budget is spent.
        NetResult sendResult = new NetResult(
                ResultCode.ERROR_NETWORK_UNKNOW);
        if (sendRetries >= 3)
        {
            return sendResult;
        }
        ++sendRetries;
        // connect() sets STATE_CONNECTING before starting the thread, so the loop below cannot act
        // on a STATE_CONNECTED left over from an earlier connection.
        connect();
        // Busy-wait until the connect thread reports a final state
        while (true)
        {
            switch (state)
            {
            case STATE_CONNECTED:
                // send() keeps sendRetries when called from here.
                resending = true;
                sendResult = send(requestData);
                do
                {
                    // A successful resend ends this loop. Each failure closes the socket and calls
                    // retrySend again, which raises sendRetries until the nested call returns at
                    // once.
                    if (ResultCode.SUCCESS_SEND == sendResult.getCode())
                    {
                        break;
                    }
                    closeSocket();
                    sendResult = retrySend();
                } while (sendRetries < 3);
                break;
            // ConnectTask gave up, so this round ends with ERROR_NETWORK_UNKNOW without resending.
            case STATE_RECV_ERROR:
                sendResult = new NetResult(
                        ResultCode.ERROR_NETWORK_UNKNOW);
                break;
            default:
                // A failed attempt inside ConnectTask passes through closeSocket, which sets
                // STATE_CLOSED. That value, like STATE_CONNECTING, just keeps the loop spinning.
                continue;
            }
            // Leaves the outer loop after either handled state.
            break;
        };
        return sendResult;
    }

    /**
     * Stores data for resends and resets the retry count unless retrySend made this call. It
     * returns SUCCESS_SEND, or whatever result retrySend ends with.
     */
    public NetResult send(byte[] data)
    {
        requestData = data;
        if (!resending)
        {
            sendRetries = 0;
        }
        resending = false;
        NetResult sendResult;
        if (isDisconnected())
        {
            sendResult = retrySend();
        }
        else
        {
            try
            {
                synchronized (lock)
                {
                    // A new wrapper over the socket's output stream is made for each write.
                    outputStream = new DataOutputStream(
                            socket.getOutputStream());
                    outputStream.write(data);
                    outputStream.flush();
                    sendResult = new NetResult(
                            ResultCode.SUCCESS_SEND);
                }
            }
            catch (SocketTimeoutException e)
            {
            	 e.printStackTrace();
            	 NetLogger.log(TAG,"socket recv error :" + e);
                // On a write timeout the socket is closed and state set to STATE_RECV_ERROR. The
                // ERROR_NETWORK_SEND_TIMEOUT result is then replaced by retrySend's outcome, which
                // is what the caller sees.
                closeSocket();
                setState(STATE_RECV_ERROR);
                sendResult = new NetResult(
                        ResultCode.ERROR_NETWORK_SEND_TIMEOUT);
                sendResult = retrySend();
            }
            catch (IOException e)
            {
            	e.printStackTrace();
            	NetLogger.log(TAG,"socket write error :" + e);
                // Other I/O errors take the same path, and ERROR_NETWORK_UNKNOW is likewise
                // replaced by retrySend's result.
                closeSocket();
                sendResult = new NetResult(
                        ResultCode.ERROR_NETWORK_UNKNOW);
                setState(STATE_RECV_ERROR);
                sendResult = retrySend();
            }
        }
        return sendResult;
    }

    /**
     * Reads until the declared length has arrived, the stream ends, or an error occurs. When the
     * socket is down it returns ERROR_NETWORK_UNKNOW without reading.
     */
    public NetResult receive()
    {
        boolean flag = true;
        int len = 0;
        int count = 0;
        int total = 0;
        // Each read fills at most 2048 bytes, so longer messages take several passes of the loop.
        byte[] buffer = new byte[2048];
        // Resets the retry count that is shared with send and retrySend.
        sendRetries = 0;
        lastResult = new NetResult(
                ResultCode.ERROR_NETWORK_UNKNOW);
        if (isDisconnected())
        {
            return lastResult;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        
        try
        {
        	 while(true)
             {
            	inputStream = socket.getInputStream();;
            	
                len = inputStream.read(buffer);
				// If the stream ends before the full length arrives, lastResult stays
				// ERROR_NETWORK_UNKNOW.
				if(len<0)
				{
					NetLogger.log(TAG,"read 1");
					break;
				}
    			NetLogger.log(TAG,"read 11");
				// Only the first non-empty chunk is parsed for the header, which needs that chunk
				// to hold at least two bytes.
				if(flag)
				{
					if(len>0)
					{
						flag = false;
						// The first two bytes carry the big-endian message length
						count = ((buffer[0] & 0xFF)<<8)	+(buffer[1] & 0xFF);
						NetLogger.log(TAG,"  read 2= "+buffer[0] +"  read 2= "+buffer[1] + "  read 3= "+count);
					}
				}
				if (len > 0)
				{
	    			NetLogger.log(TAG,"  len =  "+len);
					byteArrayOutputStream.write(buffer, 0, len);
					total = total+len;
					// total includes the two header bytes and count does not: a header of 00 5C
					// gives count 92, so reading stops once 94 bytes have arrived. The returned
					// data keeps the header.
					if (total >= count + 2)
					{
						byte[] data = byteArrayOutputStream.toByteArray();
						lastResult = new NetResult(
	                            ResultCode.SUCCESS_READ, data);
						NetLogger.log(TAG,"recv succ");
						break;
					}
				}
            }
        }
        catch (SocketTimeoutException e)
        {
        	 e.printStackTrace();
        	 NetLogger.log(TAG,"socket recv error :" + e);
            // Timeouts here come from the readTimeout that ConnectTask sets as SO_TIMEOUT.
            closeSocket();
            lastResult = new NetResult(
                    ResultCode.ERROR_NETWORK_RECV_TIMEOUT);
            setState(STATE_RECV_ERROR);
        }
        catch (IOException e)
        {
        	NetLogger.log(TAG,"socket recv error :" + e);
        	e.printStackTrace();
            closeSocket();
            lastResult = new NetResult(
                    ResultCode.ERROR_NETWORK_UNKNOW);
            setState(STATE_RECV_ERROR);
        }
        
        return lastResult;
    }

    public void closeSocket()
    {
        // Runs CloseTask on the caller's thread, so state is already STATE_CLOSED when this
        // returns.
        new CloseTask(this).run();
    }

    /**
     * Runs on the thread started by connect(). It keeps a live socket as it is; otherwise it
     * creates and connects new sockets until one succeeds or four attempts have failed.
     */
    class ConnectTask implements Runnable
    {
        @Override
        public void run()
        {
            InetSocketAddress address;
            connectAttempts = 0;
            // isAlive always returns true, so this branch never discards the socket.
            if (!NetworkHelper.isAlive())
            {
                socket = null;
            }
            if ((null == socket) || !socket.isConnected()
                    || socket.isClosed() || isServerClosed())
            {
                address = new InetSocketAddress(host, port);
                do
                {
                    // Stops early if state is already STATE_CONNECTED.
                    if (STATE_CONNECTED == state)
                    {
                        return;
                    }
                    connectAttempts++;
                    try
                    {
                        socket = new Socket();
                        // readTimeout bounds each blocking read and connectTimeout bounds the TCP
                        // handshake. A linger of 60 makes close wait up to 60 seconds for unsent
                        // data.
                        socket.setSoTimeout(readTimeout);
                        socket.setTcpNoDelay(true);
                        socket.setSoLinger(true, 60);
                        socket.connect(address, connectTimeout);
                        setState(STATE_CONNECTED);
                    }
                    catch (IOException e)
                    {
                    	 Log.d("error","socket connect error :" + e);
                        closeSocket();
                        // connectAttempts starts at 1 on the first try, so the fourth failure is
                        // the first one above 3 and ends the task.
                        if (connectAttempts > 3)
                        {
                            setState(STATE_RECV_ERROR);
                            return;
                        }
                    }
                } while (true);
            }
            else
            {
                // For a live socket nothing happens and state is left unchanged.
                return;
            }
        }
    }
}
