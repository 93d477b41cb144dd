/*
 * Base activity for payment pages that drive card-reader hardware. It sends network requests, runs
 * commands on the TS mini POS over Bluetooth, checks the reader's task and kernel versions against
 * the server, and forwards reader events to hooks that subclasses override. Reader callbacks
 * arrive on the shared static MyDeviceCallBack, which packs them into Bundles and posts them under
 * the POS_CALLBACK codes; dealHandleMessage then turns each code into one hook call. Server
 * replies with code -99 go to getNetMessageCallBackForMposInternal, which continues the reader
 * flow, and all other replies go to getNetMessageCallBack. callMiniPosCMD must run before the
 * version and reply handlers, because they use the mMiniPosG1 it sets.
 */
package com.fenretix.wyeepay.pos.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.PayGatheringActivity;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.engine.config.Configure;
import com.fenretix.wyeepay.engine.data.order.bean.TSCardPayInfoBean;
import com.fenretix.wyeepay.pos.kpos.KposOpen;
import com.fenretix.wyeepay.pos.kpos.listnener.KposListener;
import com.fenretix.wyeepay.pos.tspos.bean.DownJsonTaskKernel;
import com.fenretix.wyeepay.pos.tspos.bluetooth.BluetoothService;
import com.fenretix.wyeepay.pos.tspos.device.DeviceCallBack;
import com.fenretix.wyeepay.pos.tspos.device.MiniPosG1;
import com.fenretix.wyeepay.pos.tspos.net.NetWsAsynTask;
import com.fenretix.wyeepay.pos.tspos.net.NetWsMposUpdateInfoTask;
import com.fenretix.wyeepay.pos.tspos.net.UpdateMposTaskKernelTask;
import com.fenretix.wyeepay.pos.tspos.net.WSCallBack;
import com.fenretix.wyeepay.pos.tspos.sdk.MiniPosSDKAdapter;
import com.fenretix.wyeepay.pos.tspos.util.DesThree;
import com.fenretix.wyeepay.pos.tspos.util.NetWork;
import com.fenretix.wyeepay.util.LogUtils;
import com.dorvovan.oaf.datahub.device.mpos.DeviceInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * 盒子操作页面
 */
public class PosBaseActivity extends BaseActivity {
    /**
     * Message codes posted by MyDeviceCallBack and matched in dealHandleMessage, where each code
     * leads to exactly one hook. A new event needs both a post there and a case here.
     */
    private static final int POS_CALLBACK_VERIFY_VERSION = 100000;
    private static final int POS_CALLBACK_VERIFY_MERCHANT = 100001;
    private static final int POS_CALLBACK_VERIFY_NOTHING = 100002;
    private static final int POS_CALLBACK_START_SWIPCARD = 100003;
    private static final int POS_CALLBACK_END_SWIPCARD = 100004;
    private static final int POS_CALLBACK_ERROR = 100005;
    private static final int POS_CALLBACK_START_LOGIN = 100006;
    private static final int POS_CALLBACK_END_LOGIN = 100007;
    private static final int POS_CALLBACK_GET_DEVICE_INFO = 100008;
    private static final int POS_CALLBACK_GET_MTSNO_INFO = 100009;

    /**
     * This is set in onCreate and in onResume, so kposListener forwards to whichever page most
     * recently ran either of them, until that page is destroyed.
     */
    public static PosBaseActivity posBaseActivity;

    /**
     * It is static, so it holds no page reference and reaches a page only through posted messages.
     * Every callMiniPosCMD hands this same instance to the reader.
     */
    private static MyDeviceCallBack deviceCallBack = new MyDeviceCallBack();

    /**
     * Set by callMiniPosCMD. getNetMessageCallBackForMposInternal, verifyMposVersion and its
     * server callback all call into it and rely on it already being set.
     */
    MiniPosG1 mMiniPosG1;// TSPOS专用类
    /**
     * Set in the version-check callback when the server's task string differs from the device's.
     * mPosTaskKernelUpdate reads it to decide whether to download the task file.
     */
    boolean isUpdateTask;
    // TSPOS 任务 内核 数值类型
    long task = 0;
    /**
     * Numeric part of the device's versions, taken from index 3 onward of the version strings in
     * verifyMposVersion.
     */
    long kernel = 0;
    // 当前版本号
    String taskVersion;
    /**
     * Raw device version strings, kept so the server callback can compare them with the server's
     * strings by equality.
     */
    String coreVersion;
    // 服务器最新版本
    long task1 = 0;
    /**
     * Server's latest versions, parsed the same way as task and kernel. Trading continues only
     * when both device values are at least these.
     */
    long kernel1 = 0;
    /**
     * Like isUpdateTask, but it decides whether the kernel file is downloaded.
     */
    boolean isUpdateKernel;

    public TSCardPayInfoBean tsCardPayInfoBean;

    public String payType;
    /**
     * Last type passed to callMiniPosCMD. It is recorded before the network and Bluetooth checks,
     * so it changes even when the command is never sent.
     */
    public int mposCMDType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        posBaseActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        posBaseActivity = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference only if no newer page has taken it in onCreate or onResume;
        // otherwise that page would stop receiving dorvovan events.
        if (posBaseActivity == this) {
            posBaseActivity = null;
        }
    }

    /**
     * 网络端接收信息
     *
     * @param result 返回Map
     * @param what   后台标志
     */
    public void getNetMessageCallBack(Map<String, Object> result, int what) {
    }

    /**
     * 发送网络请求，返回码为 -99 时交由 MPOS 通用处理
     */
    public void callNetSendMessage(String uri, Map<String, Object> msg, final int what) {
        // With no connection no request is sent and no callback will ever fire, so the waiting
        // dialog is closed here instead.
        if (verifyNetWorkService()) {
            new NetWsAsynTask().sendMessage(getApplicationContext(), uri, msg, false, what, new WSCallBack() {
                @Override
                public void callback(Map<String, Object> returnMap, int code) {
                    // -99 marks replies meant for the shared MPOS flow, so subclasses never see
                    // them in getNetMessageCallBack.
                    if (code == -99) {
                        getNetMessageCallBackForMposInternal(returnMap, code);
                    } else {
                        getNetMessageCallBack(returnMap, code);
                    }
                }
            });
        } else {
            DialogUtil.closeProgressDialog();
        }
    }


    /**
     * MPOS通用网络端接收信息 (针对TS网络端返回信息的)
     *
     * @param result 返回Map
     * @param what   后台标志
     */
    final void getNetMessageCallBackForMposInternal(Map<String, Object> result, int what) {
        // _SUCCESS_ holds boolean text telling whether the request went through, and _RESULT_
        // holds the JSON text of the reply.
        boolean success = Boolean.parseBoolean(result.get("_SUCCESS_").toString());
        String message = result.get("_RESULT_").toString();
        if (success) {
            // Any parse failure, missing field or reader error inside this block only closes the
            // waiting dialog, with no message shown.
            try {// 解析得到的信息
                // The payload is nested: the resultMap field is itself a JSON string, so it is
                // read as a string and parsed a second time.
                message = new JSONObject(message).getString("resultMap");
                JSONObject jsonObject = new JSONObject(message);
                // code picks the next reader step. 0 continues the trade after sign-in, 3 installs
                // the merchant keys, 4 reruns the reader with command 7, and any other value ends
                // the wait and shows the server's msg.
                final int type = jsonObject.getInt("code");
                String msg = jsonObject.getString("msg");
                // 返回数据中可能含有终端主密钥，只记录返回码和提示信息
                LogUtils.I("返回数据：" + type + " " + msg);
                switch (type) {
                    case 0:
                        // 签到成功
                        mMiniPosG1.MiniPosG1TradeAfterVerify(2);
                        break;
                    case 3:// 绑定商户号成功
                        // The tmk field is decrypted with DesThree under the configured TS key,
                        // and the result goes to the reader together with mid and tid.
                        String tsPosKey = DesThree.des3DecLen32(jsonObject.get("tmk").toString(), Configure.getConfigure()
                                .getTsPosKey());
                        mMiniPosG1.MiniPosG1SetParam(jsonObject.get("mid").toString(), jsonObject.get("tid").toString(), tsPosKey);
                        break;
                    case 4:
                        callMiniPosCMD(7, null);
                        break;
                    default:// 关闭等候框，提醒信息
                        DialogUtil.closeProgressDialog();
                        DialogUtil.showToast(this, msg);
                        break;
                }
            } catch (Exception e) {
                // 关闭等候框
                DialogUtil.closeProgressDialog();
            }
        } else {
            DialogUtil.showToast(this, getString(R.string.generic_server_down));
            // 关闭等候框
            DialogUtil.closeProgressDialog();
        }
    }


    /**
     * TS微POS的专用调用方法，type 区分操作类型
     */
    public void callMiniPosCMD(int type, Map<String, Object> data) {
        // Records the command type, then fetches the reader singleton and initialises it again on
        // every call before checking the links.
        mposCMDType = type;
        //微pos支付
        mMiniPosG1 = MiniPosG1.getInstance();
        mMiniPosG1.MiniPosG1Init(getApplicationContext(), true);// 初始化
        // && short-circuits, so Bluetooth is checked, and the page possibly finished, only when
        // the network is up.
        if (verifyNetWorkService() && verifyBuletoothService()) {// 需要有网络和蓝牙
            // Results come back through deviceCallBack and reach this page as posted messages
            // handled in dealHandleMessage.
            mMiniPosG1.MiniPosG1Trade(type, data, deviceCallBack);
        } else {// 关闭等候框
            DialogUtil.closeProgressDialog();
        }
    }

    /**
     * 以下是回调函数的处理方式【需要重写】
     */
    @Override
    public void dealHandleMessage(Message msg) {
        // The base class handles its own codes first. Codes not listed here pass through with no
        // action.
        super.dealHandleMessage(msg);
        // TSPOS
        switch (msg.what) {
            case POS_CALLBACK_VERIFY_VERSION:
                Bundle dateBundle = msg.getData();
                // Passing true as isCheck lets the trade continue by itself when no update is
                // needed.
                verifyMposVersion(dateBundle.getBoolean("isSuccess"), dateBundle.getString("taskVersion"), dateBundle.getString("coreVersion"),
                        true);
                break;
            case POS_CALLBACK_VERIFY_MERCHANT:
                Bundle bundle = msg.getData();
                verifyMposMerchant(bundle.getString("SnNo"), bundle.getString("MerchantNo"), bundle.getString("TerminalNo"));
                break;
            case POS_CALLBACK_VERIFY_NOTHING:
                // Carries the outcome of a type 0 trade result, as flagged by the reader.
                getDeviceMessageCallBack(msg.getData().getBoolean("isSuccess"));
                break;
            case POS_CALLBACK_START_SWIPCARD://开始刷卡  调用 onStartSwipCard
                onStartSwipCard();
                break;
            case POS_CALLBACK_END_SWIPCARD://结束刷卡  调用 onCompleteSwipCard
                onCompleteSwipCard();
                break;
            case POS_CALLBACK_ERROR:
                // msg.obj holds the reader's error text, posted by
                // MyDeviceCallBack.onShowErrorMessage.
                onShowErrorMessage(msg.obj.toString());
                break;
            case POS_CALLBACK_START_LOGIN://开始签到  调用 onStartLogin
                onStartLogin();
                break;
            case POS_CALLBACK_END_LOGIN:// 签到完成后  调用 onCompleteLogin
                onCompleteLogin();
                break;
            case POS_CALLBACK_GET_DEVICE_INFO: //调用 onStartGetDeviceInfo
                onStartGetDeviceInfo();
                break;
            case POS_CALLBACK_GET_MTSNO_INFO: //调用 onStartGetMTSNoInfo
                onStartGetMTSNoInfo();
                break;
        }
    }

    /**
     * Hook for subclasses, fed by trade results of type 0; empty by default.
     */
    protected void getDeviceMessageCallBack(boolean isTrade) {
    }

    /**
     * Maps each reader callback to a POS_CALLBACK code. Trade results are split by type, and their
     * map values are copied into a Bundle so the handler receives plain strings and booleans.
     */
    private static class MyDeviceCallBack implements DeviceCallBack {
        /**
         * 1.交易回调，按 type 分发到界面线程
         */
        @Override
        public void onTradeCallBack(boolean isTrade, Map<String, Object> map, int what, int type) {
            Bundle bundle;
            // Only types 0, 1 and 2 are forwarded; any other type is dropped.
            switch (type) {
                case 0:
                    LogUtils.I("交易完成：" + map.toString());
                    bundle = new Bundle();
                    bundle.putBoolean("isSuccess", isTrade);
                    UIPostMe(POS_CALLBACK_VERIFY_NOTHING, "", bundle);
                    break;
                case 1: // 验证TS版本号
                    LogUtils.I("验证MPOS版本：" + map.toString());
                    // A failed read leaves the map empty; verifyMposVersion then ignores the
                    // versions.
                    String taskVersion = String.valueOf(map.get("TaskVersion"));
                    // String.valueOf turns a missing key into the text "null" instead of throwing.
                    String coreVersion = String.valueOf(map.get("CoreVersion"));
                    bundle = new Bundle();
                    bundle.putBoolean("isSuccess", isTrade);
                    bundle.putString("taskVersion", taskVersion);
                    bundle.putString("coreVersion", coreVersion);
                    UIPostMe(POS_CALLBACK_VERIFY_VERSION, "", bundle);
                    break;
                case 2: // 验证TS关联商户号信息
                    LogUtils.I("验证商户信息：" + map.toString());
                    bundle = new Bundle();
                    // Keys are copied under the names that dealHandleMessage reads for
                    // verifyMposMerchant.
                    bundle.putString("MerchantNo", map.get("MerchantNo").toString());
                    bundle.putString("TerminalNo", map.get("TerminalNo").toString());
                    bundle.putString("SnNo", map.get("SnNo").toString());
                    UIPostMe(POS_CALLBACK_VERIFY_MERCHANT, "", bundle);
                    break;
                default:
                    break;
            }
        }

        /**
         * 2.开始刷卡
         */
        @Override
        public void onStartSwipCard(Map<String, Object> map, int what) {
            LogUtils.I("开始刷卡：" + map.toString());
            // Only the event is posted; the map is logged and not passed on.
            UIPostMe(POS_CALLBACK_START_SWIPCARD);
        }

        /**
         * 3.结束刷卡
         */
        @Override
        public void onCompleteSwipCard() {
            LogUtils.I("结束刷卡");
            UIPostMe(POS_CALLBACK_END_SWIPCARD);
        }

        /**
         * 4.刷卡异常
         */
        @Override
        public void onShowErrorMessage(String msg) {
            LogUtils.I("刷卡异常：" + msg);
            UIPostMe(POS_CALLBACK_ERROR, msg);
        }

        /**
         * 5.签到开始
         */
        @Override
        public void onStartLogin() {
            LogUtils.I("开始签到");
            UIPostMe(POS_CALLBACK_START_LOGIN);
        }

        /**
         * 6.签到结束
         */
        @Override
        public void onCompleteLogin() {
            LogUtils.I("结束签到");
            UIPostMe(POS_CALLBACK_END_LOGIN);
        }

        /**
         * 7.查询微Pos设备信息
         */
        @Override
        public void onStartGetDeviceInfo() {
            LogUtils.I("获取设备信息");
            UIPostMe(POS_CALLBACK_GET_DEVICE_INFO);
        }

        /**
         * 8.获取商户号等信息
         */
        @Override
        public void onStartGetMTSNoInfo() {
            LogUtils.I("获取商户号等信息");
            UIPostMe(POS_CALLBACK_GET_MTSNO_INFO);
        }
    }


    /**
     * --------------------------------验证方法需要重写---------------------------------
     */
    /**
     * 验证TS接口版本信息，与服务器最新的任务和内核版本比较
     *
     * @param isTrade     是否接受得到信息
     * @param taskVersion 任务版本
     * @param coreVersion 内核版本
     * @param isCheck     为 true 时版本无需更新则继续交易
     */
    protected void verifyMposVersion(boolean isTrade, String taskVersion, String coreVersion, boolean isCheck) {
        // If the device read failed, nothing happens here and the waiting dialog stays open.
        if (isTrade) {
            this.taskVersion = taskVersion;
            this.coreVersion = coreVersion;
            try {
                // Versions are compared by the number after the first three characters: a device
                // suffix of 12 and a server suffix of 15 give task 12 and task1 15. A string of
                // three characters or fewer, or a non-numeric suffix, throws and closes the
                // waiting dialog.
                task = Long.parseLong(taskVersion.substring(3));
                kernel = Long.parseLong(coreVersion.substring(3));
                // 获取最新的任务和内核
                new NetWsMposUpdateInfoTask().sendMessage(isCheck ? 1 : 0, new WSCallBack() {
                    @Override
                    public void callback(Map<String, Object> params, int type) {
                        // 是否可以不更新内核和任务 ； 默认可以
                        boolean isTrade = true;
                        // If the server reply is missing or malformed, isTrade stays true and the
                        // trade goes on without an update.
                        try {
                            DownJsonTaskKernel taskKernel = (DownJsonTaskKernel) params.get("TASK");
                            task1 = Long.parseLong(taskKernel.getTask().substring(3));
                            kernel1 = Long.parseLong(taskKernel.getKernel().substring(3));
                            // 判断版本号是否相同
                            isUpdateTask = !taskKernel.getTask().equals(PosBaseActivity.this.taskVersion);
                            isUpdateKernel = !taskKernel.getKernel().equals(PosBaseActivity.this.coreVersion);
                            // The numbers decide whether to block. Device 12 against server 15
                            // gives false and opens the update dialog, while 15 against 12 lets
                            // the trade continue. The string flags above only choose which files
                            // get downloaded.
                            isTrade = task >= task1 && kernel >= kernel1;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (isTrade) {
                            // The trade resumes only when the callback type is 1; otherwise the
                            // check ends with no further action.
                            if (type == 1) {
                                mMiniPosG1.MiniPosG1TradeAfterVerify(1);
                            }
                        } else {
                            // Only shows the confirm dialog; the trade is not resumed from this
                            // path.
                            mPosTaskKernelUpdate();// 更新任务内核
                        }
                    }
                });
            } catch (Exception e) {
                // 关闭等候框
                DialogUtil.closeProgressDialog();
            }
        }
    }

    /**
     * 验证返回的商户信息 【需要重写】
     */
    public void verifyMposMerchant(String SnNo, String MerchantNo, String TerminalNo) {
    }

    /**
     * 任务内核更新，蓝牙同步
     */
    final void mPosTaskKernelUpdate() {
        // Downloads start only when the user presses confirm. The dialog has only that one button,
        // so backing out leaves the reader without the update.
        new AlertDialog.Builder(this).setMessage("发现固件新版本,请更新").setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 更新任务版本
                if (isUpdateTask) {
                    // The task and kernel downloads run independently, each with its own callback,
                    // so both can be in flight when both flags are set.
                    new UpdateMposTaskKernelTask(Configure.getConfigure().getTsWebServerUpdate()).sendMessage(getApplicationContext(), "/app/task", "task", true,
                            new WSCallBack() {
                                @Override
                                public void callback(Map<String, Object> result, int code) {
                                    // Here _SUCCESS_ is parsed as an integer, and 0 means the file
                                    // was fetched. This differs from the boolean text read in
                                    // getNetMessageCallBackForMposInternal.
                                    int what = Integer.parseInt(result.get("_SUCCESS_").toString());
                                    if (what == 0) {
                                        // 初始化，然后写入由服务器获得的任务
                                        MiniPosSDKAdapter.getInstance().MiniPosSDKDownPro();
                                        // The reader is first put into download mode. After a
                                        // one-second pause, a new thread sends the named file over
                                        // Bluetooth.
                                        try {
                                            Thread.sleep(1000);
                                            String all[] = new String[]{"task"};
                                            (new BluetoothService.sendfileThread(all, getApplicationContext())).start();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                }

                // 更新内核版本
                if (isUpdateKernel) {
                    new UpdateMposTaskKernelTask(Configure.getConfigure().getTsWebServerUpdate()).sendMessage(getApplicationContext(), "/app/kernel", "kernel", true,
                            new WSCallBack() {
                                @Override
                                public void callback(Map<String, Object> result, int resultCode) {
                                    // Same steps as the task branch, applied to the kernel file.
                                    int what = Integer.parseInt(result.get("_SUCCESS_").toString());
                                    if (what == 0) {
                                        // 初始化，然后写入由服务器获得的内核
                                        MiniPosSDKAdapter.getInstance().MiniPosSDKDownPro();
                                        try {
                                            Thread.sleep(1000);
                                            String all[] = new String[]{"kernel"};
                                            (new BluetoothService.sendfileThread(all, getApplicationContext())).start();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                }

            }
        }).create().show();
    }

    /**
     * 验证网络服务是否通畅
     */
    private boolean verifyNetWorkService() {
        // Checks only that a connection exists, not that the server answers.
        return NetWork.isNetworkConnected(getApplicationContext());
    }

    /**
     * 验证蓝牙，未连接时关闭界面
     */
    public boolean verifyBuletoothService() {
        // When the link is down, a toast is shown and this page is finished before false is
        // returned, so the page is already closing when the caller sees false.
        if (BluetoothService.getInstance(getApplicationContext()).isConnected()) {
            return true;
        } else {
            DialogUtil.showToast(this, getString(R.string.pos_bluetooth_connect_fail));
            finish();
        }
        return false;
    }

    /**
     * 1.等候框提示 【需要重写】
     */
    public void onStartGetDeviceInfo() {
    }

    /**
     * 2.等候框提示 【需要重写】
     */
    public void onStartGetMTSNoInfo() {
    }

    /**
     * 3.开始签到 【需要重写】
     */
    public void onStartLogin() {
    }

    /**
     * 4.签到结束 【需要重写】
     */
    public void onCompleteLogin() {
    }

    /**
     * 5.正在刷卡
     */
    public void onStartSwipCard() {
    }

    /**
     * 6.刷卡结束
     */
    public void onCompleteSwipCard() {
    }

    /**
     * 错误弹框提示，关闭设备并返回收款页面
     *
     * @param msg 错误信息
     */
    public void onShowErrorMessage(String msg) {
        // 关闭对话框
        DialogUtil.closeProgressDialog();
        // Closing the devices is wrapped, so a failure there still lets the page return to
        // PayGatheringActivity and finish.
        DialogUtil.showToast(this, msg);
        try {
            // 关闭设备
            MiniPosSDKAdapter.getInstance().DeviceClose();
            // Both reader types are closed, whichever one this page used.
            KposOpen.closeDevice();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 返回收款页面
        ExitToActivityBefore(PayGatheringActivity.class);
        finish();
    }


    /**
     * 以下是 nexgo方法
     */
    //dorvovan
    public void deviceInfoCallBack(DeviceInfo deviceInfo) {
    }

    // dorvovan
    public void stateCallBack(int i, int i1) {
    }

    // dorvovan
    public void MACCallBack(int i, Map<String, String> map) {
    }

    /**
     * One dorvovan device handle is shared by all pages.
     */
    public static KposOpen kposOpen;
    //nexgo微POS的回调监听，转发给当前页面
    public static KposListener kposListener = new KposListener() {
        // Each callback reads the static page once into a local, so the null check and the call
        // use the same page. Events that arrive while no page is set are dropped.
        @Override
        public void deviceInfoCallBack(DeviceInfo deviceInfo) {
            PosBaseActivity page = posBaseActivity;
            if (page != null) {
                page.deviceInfoCallBack(deviceInfo);
            }
        }

        @Override
        public void stateCallBack(int i, int i1) {
            PosBaseActivity page = posBaseActivity;
            if (page != null) {
                page.stateCallBack(i, i1);
            }
        }

        @Override
        public void MACCallBack(int i, Map<String, String> map) {
            PosBaseActivity page = posBaseActivity;
            if (page != null) {
                page.MACCallBack(i, map);
            }
        }
    };
}
