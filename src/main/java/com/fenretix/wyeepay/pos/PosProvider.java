/*
 * Base class for a Bluetooth card terminal driver. Callers register a PosListener, pass payment
 * info to init, connect a device, swipe, post the payment and close. Subclasses supply those
 * steps, and the two signature upload overloads do nothing unless overridden. The card-pay and
 * packet beans are public fields that the getters simply return.
 */
package com.fenretix.wyeepay.pos;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;

import com.fenretix.wyeepay.engine.data.order.bean.TSCardPayInfoBean;
import com.fenretix.wyeepay.engine.data.order.bean.TSPacketBean;

public abstract class PosProvider {

    public PosListener listener;

    public TSCardPayInfoBean cardPayInfoBean;
    public TSPacketBean packetBean;

    /**
     * These codes are mutable statics, so all provider instances and subclasses share them; each
     * starts at 1.
     */
    public static int CONNECT_STATUS_CODE = 1;
    public static int PAY_STATUS_CODE = 1;
    public static int UPLOAD_STATUS_CODE = 1;

    public void initListener(PosListener listener) {
        this.listener = listener;
    }

    /**
     * 连接设备
     *
     * @param device
     */
    public abstract void connectDevice(BluetoothDevice device);

    /**
     * 验证蓝牙连接状态
     */
    public abstract boolean verifyBuletoothConnectStatus();

    /**
     * 刷卡
     */
    public abstract void swipingCard();

    /**
     * 提交交易
     */
    public abstract void postPay();

    public void uploadSignInfo(TSPacketBean packetBean, byte[] img) {

    }

    public void uploadSignInfo(TSPacketBean packetBean, byte[] data, Bitmap bmp) {

    }

    /**
     * 关闭设备
     */
    public abstract void close();

    public abstract void init(TSCardPayInfoBean bean);

    public TSCardPayInfoBean getCardPayInfoBean() {
        return this.cardPayInfoBean;
    }

    public TSPacketBean getPacketBean() {
        return this.packetBean;
    }

}
