/*
 * Public entry point: links a Bluetooth device, registers its streams with KposApi, runs merchant
 * registration and sign-in over the network, and chains the payment steps. Replies from KposApi,
 * the Bluetooth service and the HTTP client all pass through one CallPos handler. The handler
 * reports each reply to the KposListener and, for codes 2 to 4, starts the next step itself. So
 * after checkCard a trade goes on to PIN entry or PBOC, then to the MAC or a reset, without
 * further calls.
 */
package com.fenretix.wyeepay.pos.kpos;

import android.bluetooth.BluetoothDevice;
import android.os.Message;
import android.text.TextUtils;

import com.fenretix.wyeepay.pos.kpos.listnener.CallPos;
import com.fenretix.wyeepay.pos.kpos.listnener.HttpListener;
import com.fenretix.wyeepay.pos.kpos.listnener.KposListener;
import com.fenretix.wyeepay.pos.kpos.network.Constant;
import com.fenretix.wyeepay.pos.kpos.network.NetRequestClient;
import com.fenretix.wyeepay.pos.kpos.util.BluetoothService;
import com.fenretix.wyeepay.pos.kpos.util.RequestBack;
import com.fenretix.wyeepay.pos.kpos.util.jsonUtil;
import com.dorvovan.oaf.datahub.device.mpos.DeviceInfo;
import com.dorvovan.oaf.datahub.device.mpos.WorkingKeys;
import com.dorvovan.oaf.datahub.util.ByteUtils;

import java.util.HashMap;

public class KposOpen {
    private static KposOpen instance;
    /**
     * callMessage calls this without a null check, so setHandler must run before any reply
     * arrives.
     */
    KposListener kposListener;
    private KposApi kposApi;
    private BluetoothService btService;

    /**
     * Field initializers run before the constructor body, so the handler passed to KposApi here is
     * already non-null.
     */
    private KposOpen() {
        kposApi = KposApi.getInstance();
        kposApi.setHandler(handler);
    }

    public static KposOpen getInstance() {
        if (instance == null)
            instance = new KposOpen();
        return instance;
    }

    public void setHandler(KposListener kv) {
        kposListener = kv;
    }

    /**
     * 设置SDK运行环境
     */
    public static void setSDKEnv(int SDKEnv) {
        Constant.setSDKEnv(SDKEnv);
    }

    /**
     * 新建连接设备
     */
    public void initDevice(BluetoothDevice btDevice) {
        // linkDeviceAction reads btService for the streams, so link messages are only handled once
        // initDevice has run.
        btService = BluetoothService.getInstance();
        btService.setHandler(handler);
        btService.connet(btDevice);
    }

    /**
     * 销毁连接设备
     */
    public static void closeDevice() {
        BluetoothService.getInstance().close();
    }

    /**
     * 获取连接设备的状态
     */
    public static int getState() {
        return BluetoothService.getInstance().getState();
    }

    /**
     * 1.获取设备信息
     */
    public void requestDeviceInfo() {
        kposApi.requestDeviceInfo();
    }

    /**
     * 2.签到申请Key
     *
     * @param phoneNO 商户的手机号码
     */
    public void sign(String phoneNO) {
        // A new client is made per call. Its replies come back through httpListener, where type
        // 1001 is treated as sign-in and leads to the working-key update.
        NetRequestClient requestClient = new NetRequestClient(httpListener);
        requestClient.getWorkkey(phoneNO);
    }

    /***
     * 商户注册
     *
     * @param phoneNO 商戶的手机号码
     */
    public void verifyPhone(String phoneNO) {
        // Registration results reach the listener under code -2: arg1 0 on success, 1 or 2 on
        // failure.
        NetRequestClient requestClient = new NetRequestClient(httpListener);
        requestClient.verifyPhoneAvailable(phoneNO);
    }

    /**
     * 3.交易检测卡片
     *
     * @param amount 交易金额
     * @param snNo 应用实施编号
     */
    public void checkCard(String amount, String snNo) {
        // Starts the chained trade: the card-check reply drives the remaining steps through
        // checkCardAction and inputPINAction.
        kposApi.requestCheckCard(amount, snNo);
    }

    /**
     * 4.开启输入pin码
     */
    public void inputPin() {
        kposApi.requestAppointInputPIN();
    }

    /**
     * 5.开启PBOC流程
     */
    public void pbocStartOption() {
        kposApi.requestPbocStartOption();
    }

    /**
     * 6.计算mac值
     */
    public void calculationMAC() {
        kposApi.requestCalculationMAC();
    }

    /**
     * 7.重置设备
     */
    public void resetKpos() {
        kposApi.reset();
    }

    /**
     * 展示消息
     */
    public void posShow(String msg) {
        kposApi.posShow(msg, 2);
    }

    /**
     * 展示数组消息
     */
    public void posShow(int length, String[] msgs, int[] msModes, int[] indents) {
        kposApi.posShow(length, msgs, msModes, indents);
    }

    /**
     * 回调函数
     */
    CallPos handler = new CallPos() {

        @Override
        public void callMessage(Message msg) {
            int arg;
            int action = msg.what;
            System.out.println("----state---->" + action + "------>" + msg.arg1);
            // Codes 0 to 5 come from KposApi, -1 is the link status handled by linkDeviceAction,
            // and -2 is registration; any other code is ignored.
            switch (action) {
                case 0:
                    DeviceInfo deviceInfo = (DeviceInfo) msg.obj;
                    kposListener.deviceInfoCallBack(deviceInfo);
                    break;
                case 1:
                    arg = msg.arg1;
                    kposListener.stateCallBack(action, arg);
                    break;
                case 2:
                    arg = msg.arg1;
                    kposListener.stateCallBack(action, arg);
                    // The listener is told first, then the next reader step is started here.
                    checkCardAction(arg);
                    break;
                case 3:
                // PIN (3) and PBOC (4) replies use the same arg1 meanings, so both share
                // inputPINAction.
                case 4:
                    arg = msg.arg1;
                    kposListener.stateCallBack(action, arg);
                    inputPINAction(arg);
                    break;
                case 5:
                    arg = msg.arg1;
                    // KposApi builds a HashMap, so the cast holds. obj is null when the MAC state
                    // is not 0.
                    @SuppressWarnings("unchecked")
                    HashMap<String, String> transMap = (HashMap<String, String>) msg.obj;
                    kposListener.MACCallBack(arg, transMap);
                    break;
                case -1:
                    arg = msg.arg1;
                    // Streams are registered before the listener hears of the link, so a request
                    // issued from stateCallBack(-1, 10000) already has IO.
                    linkDeviceAction(arg);
                    kposListener.stateCallBack(action, arg);
                    break;
                case -2:
                    arg = msg.arg1;
                    kposListener.stateCallBack(action, arg);
                    break;
            }
        }
    };

    final void checkCardAction(int arg) {
        switch (arg) {
            case 0:// 判断为未知类型卡，重启设备
                resetKpos();
                break;
            case 1:// 判断磁条卡或非接触卡
                inputPin();
                break;
            case 2:// IC卡
                pbocStartOption();
                break;
        }
    }

    /**
     * Only success moves on to the MAC. Declined and failed steps both reset the reader, and the
     * MAC outcome reaches the listener through MACCallBack.
     */
    final void inputPINAction(int arg) {
        switch (arg) {
            case 0:// 输入pin码成功
                calculationMAC();
                break;
            case -1:// 输入pin失败
                resetKpos();
                break;
            case 1:// 用户不进行交易
                resetKpos();
                break;
        }
    }

    final void linkDeviceAction(int arg) {
        if (10000 == arg) {
            kposApi.registerIO(btService.getInputStream(), btService.getOutputStream());
        }
    }

    /**
     * Converts the sign-in reply's hex key fields to bytes and sends the PIN and MAC working keys
     * with their check values to the reader. Success is reported only when the reader answers, as
     * code 1 carrying its result.
     */
    final void signAction(RequestBack rb) {
        byte[] pinKey = ByteUtils.hexString2ByteArray(rb.getZpk());
        byte[] pinKeyCheck = ByteUtils.hexString2ByteArray(rb.getZpkCheckValue());
        byte[] macKey = ByteUtils.hexString2ByteArray(rb.getZak());
        byte[] macKeyCheck = ByteUtils.hexString2ByteArray(rb.getZakCheckValue());

        // 工作密钥
        WorkingKeys.WorkingKey[] workingKey = new WorkingKeys.WorkingKey[2];
        workingKey[0] = new WorkingKeys.WorkingKey(1, 0, pinKey, pinKeyCheck);
        workingKey[1] = new WorkingKeys.WorkingKey(2, 0, macKey, macKeyCheck);
        kposApi.requestUpdateWorkingKey(workingKey);
    }

    /**
     * 网络回调函数
     */
    private HttpListener httpListener = new HttpListener() {

        @Override
        public void onSuccess(String responseInfo, int type) {
            System.out.println("---success--->");
            RequestBack rb = jsonUtil.parseJson(responseInfo);
            Message msg = Message.obtain();
            if (type == 1002) {// 商户注册
                msg.what = -2;
                // Only the exact text false counts as success; any other value, including a
                // missing one, reports 1.
                if ("false".equals(rb.getHasError())) {
                    msg.arg1 = 0;
                } else {
                    msg.arg1 = 1;
                }
                handler.callMessage(msg);
            } else if (type == 1001) {// 签到
                msg.what = 1;
                // Sign-in failures go out under code 1: -1 when there is exception text, -2 when
                // hasError is true. Otherwise no message is sent here, and the reader's key-update
                // result follows later.
                if (!TextUtils.isEmpty(rb.getException())) {
                    msg.arg1 = -1;
                    handler.callMessage(msg);
                } else if ("true".equals(rb.getHasError())) {
                    msg.arg1 = -2;
                    handler.callMessage(msg);
                } else {
                    signAction(rb);
                }
            }
        }

        @Override
        public void onError(String error, int type) {
            System.out.println("---error--->" + error);
            // The error text is parsed as JSON too. Registration reports 1 when there is exception
            // text and 2 otherwise; sign-in reports -2 only when hasError is true and -1
            // otherwise.
            RequestBack rb = jsonUtil.parseJson(error);
            Message msg = Message.obtain();
            if (type == 1002) {
                msg.what = -2;
                if (!TextUtils.isEmpty(rb.getException())) {
                    msg.arg1 = 1;
                } else {
                    msg.arg1 = 2;
                }
            } else if (type == 1001) {
                msg.what = 1;
                if (!TextUtils.isEmpty(rb.getException())) {
                    msg.arg1 = -1;
                } else {
                    if ("true".equals(rb.getHasError())) {
                        msg.arg1 = -2;
                    } else {
                        msg.arg1 = -1;
                    }
                }
            }
            handler.callMessage(msg);
        }
    };
}
