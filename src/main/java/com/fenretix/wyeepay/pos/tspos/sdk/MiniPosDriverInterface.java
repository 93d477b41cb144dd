/*
 * Static, process-wide glue between the MiniPos SDK and two links: a Bluetooth service and a TCP
 * socket to the configured server. DeviceDriverInit or dopen installs the Bluetooth service, and
 * the Device* methods open, close and query it through the shared static field. WriteServer hands
 * each outgoing buffer to the registered SuccessCallBack, and during a sale it first decodes the
 * buffer as an 8583 packet to start the success screen. Asyt sends one buffer over a new socket,
 * passes the reply to MiniPosSDKAdapter.receivePOSP8583Packet and leaves its status in lastResult,
 * which the next WriteServer passes on.
 */
package com.fenretix.wyeepay.pos.tspos.sdk;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.fenretix.wyeepay.engine.config.Configure;
import com.fenretix.wyeepay.pos.tspos.bluetooth.BluetoothService;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.sql.Date;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MiniPos 与Mo通讯的底层处理接口
 */
public class MiniPosDriverInterface {
    /**
     * Set by DeviceDriverInit, dopen and DeviceDriverDestroy; null means no link, which makes
     * DeviceOpen, DeviceClose, DeviceState and WriteData return -1.
     */
    private static BluetoothService mBluetoothService = null;
    public static int driverType = -1;        //1:蓝牙
    /**
     * Set only by dopen; passed to startSuccessActivity and used for the failure broadcast in
     * Asyt, which is skipped while it is null.
     */
    private static Context mContext = null;
    /**
     * Status of the last finished Asyt task (0 when sent and answered, -1 on any exception), 0
     * until one finishes.
     */
    private static int lastResult;
    private static SuccessCallBack mCallBack = null;
    /**
     * Static, so it holds the socket of the most recent Asyt; each task assigns a new one before
     * connecting.
     */
    private static Socket socket = null;


    /**
     * Must be set before WriteServer runs, since WriteServer calls sendData on it on every path.
     */
    public static void setSuccessCallBack(SuccessCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * 功能：硬件驱动初始化，做一些底层硬件初始化准备 输入： 返回：
     */
    public static int DeviceDriverInit(int deviceType) {
        // Only type 1 gets a Bluetooth service; types 0 and 2 and any other value leave it null,
        // so the call returns -1 for every type but 1 (and for 1 too if getInstance gives null).
        mBluetoothService = null;
        driverType = deviceType;
        if ((driverType == 0) || (driverType == 2)) {
            mBluetoothService = null;
        } else if (driverType == 1) {
            mBluetoothService = BluetoothService.getInstance();
        }
        return (mBluetoothService == null) ? -1 : 0;
    }

    /**
     * 功能：硬件驱动析构，做一些底层硬件销毁工作 输入： 返回：
     */
    public static int DeviceDriverDestroy() {
        mBluetoothService = null;
        return 0;
    }

    /**
     * 功能：打开底层接口 输入： 返回：
     */
    public static int DeviceOpen() {
        // Needs a service from DeviceDriverInit(1) or dopen; returns 0 only when connect() reports
        // success.
        if ((mBluetoothService != null) && mBluetoothService.connect()) {
            return 0;
        }
        return -1;
    }
    /**
     * Alternative to DeviceDriverInit plus DeviceOpen for a chosen device: stores the context for
     * later callbacks and broadcasts, gets the context-aware service instance and hands it the
     * device; driverType is left unchanged and nothing is returned.
     */
    public static void dopen(BluetoothDevice device,Context mContext){
        MiniPosDriverInterface.mContext = mContext;
        mBluetoothService = BluetoothService.getInstance(mContext);
        mBluetoothService.connected(device);
    }

    /**
     * 功能：关闭底层接口 输入： 返回：
     */
    public static int DeviceClose() {
        // Stops the service but keeps the reference, so DeviceOpen can call connect() on it again
        // without a new DeviceDriverInit.
        if (mBluetoothService != null) {
            mBluetoothService.stop();
            return 0;
        }
        return -1;

    }

    /**
     * 功能：查询接口状态 输入： 返回：
     */
    public static int DeviceState() {
        // 0 only when the service reports state 3; -1 otherwise or when there is no service.
        if (mBluetoothService != null)
            if (mBluetoothService.getState() == 3)
                return 0;
        return -1;
    }

    /**
     * 功能：写数据到后台 输入：写入的buffer，要写入的长度
     * <p>
     * 返回：-1：失败 0：成功
     */
    public static int WriteServer(byte[] szBuffer, int nLen) {

        // During a sale the outgoing buffer is also decoded, so the success screen can show its
        // fields; other session types go straight to the callback.
        if(MiniPosSDKAdapter.getInstance().MiniPosSDKGetCurrentSessionType() == MiniPosCmdParam.SESSION_POS_SALE_TRADE){//记录小票
            Packet8583 packet8583 = new Packet8583();

            // The buffer is fed in one byte at a time; a return of 0 from BreakupRecvPack is taken
            // as a complete packet, and only then are its fields copied into the JSON object.
            packet8583.ClearRecvFlag();
            int result = 0;

            JSONObject jsonObject = new JSONObject();
            for(int i=0;i<szBuffer.length;i++){
                result = packet8583.BreakupRecvPack(szBuffer[i]);
                if(0 == result){

                    long t = System.currentTimeMillis();
                    // Only the year comes from the clock; it is joined with the packet's month,
                    // day and time as year/month/day hour:minute:second.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy");
                    Date d1 = new Date(t);
                    String nowTime= format.format(d1);

                    try {
                        jsonObject.put("price",packet8583.GetAmount());
                        jsonObject.put("device",packet8583.GetTerminalCode());
                        jsonObject.put("name",packet8583.GetMerchantCode());
                        jsonObject.put("car",packet8583.GetCardNo());
                        jsonObject.put("pi",packet8583.GetBatchNo());
                        jsonObject.put("piao",packet8583.GetVoucherNo());
                        jsonObject.put("time",nowTime+"/"+packet8583.GetMonth()+"/"+packet8583.GetDay()+" "+packet8583.GetHour()+":"+packet8583.GetMinute()+":"+packet8583.GetSecond());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }

            // Called after the loop for every sale buffer, whether or not any byte completed a
            // packet.
            mCallBack.startSuccessActivity(mContext,packet8583);
        }

        // The callback gets the whole array together with lastResult, the status of the most
        // recently finished Asyt rather than of this buffer.
        return mCallBack.sendData(szBuffer, lastResult);
    }

    /**
     * 功能：读取当前毫秒数 输入： 返回：
     */
    public static long GetMiliSec() {
        return System.currentTimeMillis();
    }

    /**
     * 功能：检查蓝牙是否已连接可写数据 输入：
     * <p>
     * 返回：-1：失败 0：成功
     */
    public static int WriteData(byte[] szBuf, int len) {
        // Only reports whether the service is in state 3; neither argument is read.
        return (mBluetoothService != null && mBluetoothService.getState() == 3) ? 0
                : -1;

    }

    /**
     * Runs one request/response exchange off the main thread: params[0] is written as it is, and
     * the reply is collected and given to the SDK adapter.
     */
    public static class Asyt extends AsyncTask<byte[], Void, Integer> {

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the main thread after doInBackground, so on success lastResult changes only
            // after the reply has already been handed to the adapter.
            lastResult = result;
            super.onPostExecute(result);
        }

        @Override
        protected Integer doInBackground(byte[]... params) {
            DataOutputStream dos = null;
            DataInputStream mInputStream = null;

            try {

                // Host and port come from Configure; a port that is not a number throws
                // NumberFormatException, which lands in the catch and yields -1.
                String strCarcamIpPort = Configure.getConfigure().getTsPospServerIp();
                int iCarcamIpPort = Integer.parseInt(Configure.getConfigure().getTsPospServerPort());

                socket = new Socket();

                //创建一个SocketAddress，包含IP和端口,其中ip为服务器ip，port为服务器端口号
                SocketAddress sockaddr = new InetSocketAddress(strCarcamIpPort, iCarcamIpPort);

                //连接时加超时时间（超时时间是毫秒为单位
                socket.connect(sockaddr, 10000);

                // Disables Nagle's algorithm so the small request is sent at once.
                socket.setTcpNoDelay(true);

                socket.setKeepAlive(true);

                dos = new DataOutputStream(socket.getOutputStream());

                byte[] szMgs = params[0];
                dos.write(szMgs, 0, szMgs.length);
                dos.flush();

                //创建字节输入流

                //此处注意：
                //得到socket的inputstream()方法得到的是一个从服务器返回的InputStream，
                //而这个InputStream对象里的数据时服务器调用OutputStream对象的write方法写入的。
                mInputStream = new DataInputStream(socket.getInputStream());

                ByteArrayOutputStream bo = new ByteArrayOutputStream();

                // 读满缓冲区时继续读，否则认为数据已接收完毕
                byte[] szBuffer = new byte[56];
                // A read that fills all 56 bytes means more may follow; a shorter read ends the
                // loop. A 120-byte reply reads as 56, 56, 8. A reply of exactly 112 bytes needs a
                // third read, which returns -1 or ends the reply after 10 s without more data.
                boolean repeat = true;
                while (repeat) {
                    int len = 0;

                    try {
                        len = mInputStream.read(szBuffer, 0, szBuffer.length);
                    } catch (SocketTimeoutException te) {
                        break;
                    }
                    if (len == -1) {
                        break;
                    }
                    bo.write(szBuffer, 0, len);
                    if (szBuffer.length == len) {
                        // The read timeout is set only after a full chunk, so the first read waits
                        // with no limit (a socket's default).
                        socket.setSoTimeout(10000);
                        continue;
                    } else
                        repeat = false;

                }


                byte[] result = bo.toByteArray();
                bo.close();

                // The reply, empty if the server closed before sending, is handed over before the
                // streams close; an exception thrown by the adapter also ends in the catch path.
                MiniPosSDKAdapter.getInstance().receivePOSP8583Packet(result, result.length);
                dos.close();
                mInputStream.close();
                socket.close();
                return 0;

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, such as a bad port, a connect timeout, an I/O error or an adapter
                // error, broadcasts this action when a context is set and then returns -1.
                Intent intent = new Intent();

                intent.setAction("com.yogia.Miniposd.socketconnedted");
                if (mContext != null) {
                    mContext.sendBroadcast(intent);
                }

                try {
                    if (socket != null)
                        socket.close();
                    if (dos != null) {
                        dos.close();
                    }
                    if (mInputStream != null) {
                        mInputStream.close();
                    }
                } catch (Exception b) {
                    b.printStackTrace();
                }
                return -1;
            } finally {
                // Runs on both paths and closes everything again; closing an already closed socket
                // or stream has no effect.
                try {
                    if (socket != null)
                        socket.close();

                    if (dos != null) {
                        dos.close();
                    }
                    if (mInputStream != null) {
                        mInputStream.close();
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }
    }

    class Myin extends Thread {
        @Override
        public void run() {
            super.run();
        }
    }
}
