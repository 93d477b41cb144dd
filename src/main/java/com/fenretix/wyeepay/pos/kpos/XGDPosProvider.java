/*
 * Drives a card-reader payment through the KposOpen SDK and reports each stage to the inherited
 * listener. After init registers kposListener as the SDK handler, connectDevice starts a chain of
 * callbacks. A connected state (-1/10000) requests device info, and the device serial and user
 * mobile are sent for phone verification. A verified state (-2/0) then triggers sign-in, and a
 * sign-in state (1/0) reports the connection as successful. swipingCard reads the card, a
 * successful MACCallBack keeps the SDK data in successMap, and postPay sends that data to
 * OrderManager, falling back to a result query when the server answers HTTP 501.
 */
package com.fenretix.wyeepay.pos.kpos;

import android.bluetooth.BluetoothDevice;

import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.config.Configure;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.engine.data.order.OrderManager;
import com.fenretix.wyeepay.engine.data.order.bean.TSCardPayInfoBean;
import com.fenretix.wyeepay.engine.data.order.bean.TSPacketBean;
import com.fenretix.wyeepay.engine.data.order.bean.XGDPayResultResponse;
import com.fenretix.wyeepay.pos.PosProvider;
import com.fenretix.wyeepay.pos.kpos.listnener.KposListener;
import com.fenretix.wyeepay.pos.kpos.network.Constant;
import com.fenretix.wyeepay.util.LogUtils;
import com.dorvovan.oaf.datahub.device.mpos.DeviceInfo;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class XGDPosProvider extends PosProvider {

    /**
     * Static, so every instance shares one SDK object. It is created by init, and connectDevice,
     * swipingCard and the listener callbacks all need init to have run first.
     */
    static KposOpen kposOpen;

    /**
     * Holds the data map from the last successful MACCallBack. postPay reads its
     * implementSerialNumber, data and mac entries, so it stays null until a card read succeeds.
     */
    Map<String, String> successMap;

    /**
     * Receives SDK events and turns each into either the next SDK call or a status report to
     * listener. Failures are reported as false with a message rather than thrown.
     */
    public KposListener kposListener = new KposListener() {
        @Override
        public void deviceInfoCallBack(DeviceInfo deviceInfo) {
            LogUtils.I("设备信息");
            // The serial stored in cardPayInfoBean.equipNo is reused by sign-in and by
            // swipingCard, so this callback must arrive before either of them.
            cardPayInfoBean.equipNo = deviceInfo.getSn();
            try {
                JSONObject object = new JSONObject();
                object.put("implementSerialNumber", cardPayInfoBean.equipNo);
                object.put("mobile", cardPayInfoBean.userName);
                // The verification result comes back as stateCallBack type -2.
                kposOpen.verifyPhone(object.toString());
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.connectStatus(CONNECT_STATUS_CODE, false, "验证用户设备信息失败");
                }
            }
        }

        @Override
        public void stateCallBack(int type, int errorCode) {
            // type selects the SDK operation the event belongs to and errorCode gives its outcome.
            // Codes a case does not match are ignored, except for unmatched types, which report a
            // connection failure.
            switch (type) {
                //-2--校验手机
                case -2:
                    if (errorCode == 0) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("implementSerialNumber", cardPayInfoBean.equipNo);
                            // Sign-in sends only the serial, and its outcome arrives as type 1.
                            kposOpen.sign(object.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.connectStatus(CONNECT_STATUS_CODE, false, "签到失败");
                            }
                        }
                    } else {
                        LogUtils.I("验证用户设备信息失败");
                        if (listener != null) {
                            listener.connectStatus(CONNECT_STATUS_CODE, false, "验证用户设备信息失败");
                        }
                    }
                    break;
                case -1:
                    if (errorCode == 10000) {
                        // Connection alone is not reported as success. Device info is requested
                        // first so that the chain continues in deviceInfoCallBack.
                        kposOpen.requestDeviceInfo();
                        LogUtils.I("设备已连接");
                    } else if (errorCode == 10003) {
                        LogUtils.I("设备连接失败");

                        if (listener != null) {
                            listener.connectStatus(CONNECT_STATUS_CODE, false, "设备连接失败");
                        }
                    }
                    break;
                //签到
                case 1:
                    // This is the only place the listener hears of a successful connection, after
                    // connect, verify and sign-in have all passed.
                    if (errorCode == 0) {
                        if (listener != null) {
                            listener.connectStatus(CONNECT_STATUS_CODE, true, "设备连接成功");
                        }
                    } else if (1 == errorCode) {
                        LogUtils.I("签到失败，算法不支持");
                        if (listener != null) {
                            listener.connectStatus(CONNECT_STATUS_CODE, false, "签到失败，算法不支持");
                        }
                    } else if (2 == errorCode) {
                        LogUtils.I("签到失败，密钥不存在");
                        if (listener != null) {
                            listener.connectStatus(CONNECT_STATUS_CODE, false, "签到失败，密钥不存在");
                        }
                    } else if (-1 == errorCode) {
                        LogUtils.I("数据异常");
                        if (listener != null) {
                            listener.connectStatus(CONNECT_STATUS_CODE, false, "数据异常");
                        }
                    } else if (-2 == errorCode) {
                        LogUtils.I("系统错误");
                        if (listener != null) {
                            listener.connectStatus(CONNECT_STATUS_CODE, false, "系统错误");
                        }
                    } else {
                        LogUtils.I("签到失败，其它错误");
                        if (listener != null) {
                            listener.connectStatus(CONNECT_STATUS_CODE, false, "签到失败，其它错误");
                        }
                    }
                    break;
                // 取消
                case 2:
                    if (errorCode == 0) {
                        LogUtils.I("取消刷卡");
                        if (listener != null) {
                            listener.swipingCardtStatus(PAY_STATUS_CODE, false, "取消刷卡");
                        }
                    }
                    break;
                // Types 3 and 4 are handled alike: 1 reports a cancelled swipe, -1 a failed one,
                // and any other code sends nothing.
                case 3:
                case 4:
                    if (errorCode == 1) {
                        LogUtils.I("取消刷卡");
                        if (listener != null) {
                            listener.swipingCardtStatus(PAY_STATUS_CODE, false, "取消刷卡");
                        }
                    }
                    if (errorCode == -1) {
                        LogUtils.I("刷卡失败");
                        if (listener != null) {
                            listener.swipingCardtStatus(PAY_STATUS_CODE, false, "刷卡失败");
                        }
                    }
                    break;
                default:
                    if (listener != null) {
                        listener.connectStatus(CONNECT_STATUS_CODE, false, "设备连接失败");
                    }
                    break;
            }

        }

        @Override
        public void MACCallBack(int errorCode, Map<String, String> data) {
            // Any errorCode other than 0 reports a MAC error and leaves successMap unchanged.
            if (errorCode == 0) {
                try {
                    // Stored before parsing, so successMap is set even when the data entry below
                    // fails to parse and an error is reported.
                    successMap = data;
                    TSPacketBean tsCardPaySalesSlipParamBean = new TSPacketBean();
                    tsCardPaySalesSlipParamBean.amount = data.get("amount");
                    tsCardPaySalesSlipParamBean.terminalCode = data.get("implementSerialNumber");
                    // The data entry must be a JSON object with a cardNo string. Otherwise the
                    // JSONException is caught below and reported as a MAC error.
                    JSONObject object = new JSONObject(data.get("data"));
                    tsCardPaySalesSlipParamBean.cardNo = object.getString("cardNo");

                    // The same instant is formatted at second, minute and day precision for date1,
                    // date2 and date3.
                    SimpleDateFormat sndf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat sndf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    SimpleDateFormat sndf3 = new SimpleDateFormat("yyyy-MM-dd");

                    Date nowTime = new Date(System.currentTimeMillis());

                    tsCardPaySalesSlipParamBean.date1 = sndf1.format(nowTime);
                    tsCardPaySalesSlipParamBean.date2 = sndf2.format(nowTime);
                    tsCardPaySalesSlipParamBean.date3 = sndf3.format(nowTime);

                    if (listener != null) {
                        listener.swipingCardtStatus(PAY_STATUS_CODE, true, "刷卡成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.swipingCardtStatus(PAY_STATUS_CODE, false, "生成MAC出错");
                    }
                }
            } else {
                try {
                    if (listener != null) {
                        listener.swipingCardtStatus(PAY_STATUS_CODE, false, "生成MAC出错");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.swipingCardtStatus(PAY_STATUS_CODE, false, "生成MAC出错");
                    }
                }
            }
        }
    };


    /**
     * Maps the sales slip upload result to uploadStatus and passes the server message on failure.
     * An exception while reporting falls back to a generic upload failure message.
     */
    private ResponseListener<ResultResponse> uploadResponseListener = new ResponseListener<ResultResponse>() {
        @Override
        public void onResponse(ResultResponse response) {
            try {
                if (response.isSuccee) {
                    if (listener != null) {
                        listener.uploadStatus(UPLOAD_STATUS_CODE, true, "上传成功");
                    }
                } else {
                    if (listener != null) {
                        listener.uploadStatus(UPLOAD_STATUS_CODE, false, response.message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.uploadStatus(UPLOAD_STATUS_CODE, false, "上传失败");
                }
            }
        }
    };

    /**
     * Maps the payment post result. An HTTP 501 is not reported as a failure but triggers a result
     * query for the same order, which is answered in queryResponseListener.
     */
    private ResponseListener<ResultResponse> payResponseListener = new ResponseListener<ResultResponse>() {
        @Override
        public void onResponse(ResultResponse response) {
            if (response.isSuccee) {
                if (listener != null) {
                    listener.payStatus(PAY_STATUS_CODE, true, "支付成功");
                }
            } else {
                // Each link is null-checked, since a failed response may carry no error or no
                // network response.
                if (response.error != null && response.error.networkResponse != null && response.error.networkResponse.statusCode == 501) {
                    OrderManager.getInstance().getXGDCardPayResult(cardPayInfoBean.orderId, queryResponseListener);
                } else {
                    if (listener != null) {
                        listener.payStatus(PAY_STATUS_CODE, false, response.message);
                    }
                }
            }
        }
    };

    /**
     * Resolves the order status after a 501. SUCCESS reports payment, INIT reports that the result
     * is not available yet, and any other status reports failure.
     */
    ResponseListener<XGDPayResultResponse> queryResponseListener = new ResponseListener<XGDPayResultResponse>() {
        @Override
        public void onResponse(XGDPayResultResponse response) {

            // Closed first, so the progress dialog goes away on every branch below.
            DialogUtil.closeProgressDialog();

            if (response.isSuccee) {
                // The comparison is case-sensitive and expects status to be non-null whenever
                // isSuccee is true.
                if (response.status.equals("SUCCESS")) {
                    if (listener != null) {
                        listener.payStatus(PAY_STATUS_CODE, true, "支付成功");
                    }
                } else if (response.status.equals("INIT")) {
                    if (listener != null) {
                        listener.payStatus(PAY_STATUS_CODE, false, "数据未返回,请稍后查看");
                    }

                } else {
                    if (listener != null) {
                        listener.payStatus(PAY_STATUS_CODE, false, "支付失败");
                    }
                }
            } else {
                if (listener != null) {
                    listener.payStatus(PAY_STATUS_CODE, false, response.message);
                }
            }
        }
    };

    @Override
    public void init(TSCardPayInfoBean ts) {
        // SDK setup runs once per process, whatever TSCardPayInfoBean is passed. The SDK's
        // callbacks go to the provider that was initialised last.
        if (kposOpen == null) {
            kposOpen = KposOpen.getInstance();
            // The SDK endpoint URLs are read from Configure and set only on this first
            // initialisation.
            Constant.setSDKUrls(Configure.getConfigure().getkPosApiUrl(), Configure.getConfigure().getkPosKeyUrl());
        }
        kposOpen.setHandler(kposListener);
    }

    @Override
    public boolean verifyBuletoothConnectStatus() {

        // 10000 is the same state that stateCallBack type -1 treats as connected.
        if (KposOpen.getState() == 10000) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void connectDevice(BluetoothDevice device) {
        // Progress is reported asynchronously through stateCallBack type -1, not by this call.
        kposOpen.initDevice(device);
    }

    @Override
    public void swipingCard() {
        // The amount is converted to text by string concatenation. equipNo must already hold the
        // serial from deviceInfoCallBack, and results return through kposListener.
        kposOpen.checkCard("" + cardPayInfoBean.amount, cardPayInfoBean.equipNo);
    }

    @Override
    public void uploadSignInfo(TSPacketBean tsCardPaySalesSlipParamBean, byte[] data) {
        // Sends cardPayInfoBean with the raw data bytes, and the outcome goes to
        // uploadResponseListener.
        OrderManager.getInstance().postXGDCardPaySalesSlipParam(cardPayInfoBean, data, uploadResponseListener);
    }

    @Override
    public void postPay() {
        // Must follow a successful MACCallBack, which fills successMap. The SDK's data and mac
        // entries are forwarded as-is, together with the order id and amount.
        OrderManager.getInstance().postXGDCardPay(cardPayInfoBean.orderId, successMap.get("implementSerialNumber"), successMap.get("data"), cardPayInfoBean.amount, successMap.get("mac"), payResponseListener);
    }

    @Override
    public void close() {
        // Uses the static SDK method, so it acts on the shared device rather than on anything held
        // by this instance.
        KposOpen.closeDevice();
    }
}
