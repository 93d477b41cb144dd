/*
 * Lets the user pick a Bluetooth card terminal and drives it from connection to the card-swipe
 * screen. On start it lists bonded devices, then a Timer restarts discovery every second for about
 * sixteen seconds while a broadcast receiver appends newly found devices. A tap either connects a
 * bonded device or starts bonding, and the bond-state broadcast connects the device once bonding
 * ends. For TSPOS a link broadcast of 0 sends a command carrying the amount; for XGDPOS each
 * stateCallBack case starts the next request (device info, sign), and a successful step ends in
 * SwipingCardActivity. The device list, isStop and newbtdevice are touched by the UI thread, the
 * receiver and the timer thread, and isOnClick blocks repeat taps while a connection is pending.
 */
package com.fenretix.wyeepay.pos.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.engine.data.order.bean.TSCardPayInfoBean;
import com.fenretix.wyeepay.pos.adapter.BlueToothDeviceAdapter;
import com.fenretix.wyeepay.pos.kpos.KposOpen;
import com.fenretix.wyeepay.engine.config.Configure;
import com.fenretix.wyeepay.pos.kpos.network.Constant;
import com.fenretix.wyeepay.pos.tspos.bean.BlueToothDeviceBean;
import com.fenretix.wyeepay.pos.tspos.bluetooth.BluetoothService;
import com.fenretix.wyeepay.pos.tspos.sdk.MiniPosDriverInterface;
import com.fenretix.wyeepay.pos.tspos.sdk.MiniPosSDKAdapter;
import com.fenretix.wyeepay.pos.tspos.sdk.Packet8583;
import com.fenretix.wyeepay.pos.tspos.sdk.SuccessCallBack;
import com.fenretix.wyeepay.util.LogUtils;
import com.fenretix.wyeepay.util.UILibrary;
import com.dorvovan.oaf.datahub.device.mpos.DeviceInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/***************
 * 连接设备界面
 */
public class ConnectDeviceActivity extends PosBaseActivity {

    private ListView deviceList;
    private BlueToothDeviceAdapter blueToothDeviceAdapter;
    BluetoothAdapter mBluetoothAdapter;
    private BluetoothService bts;
    private MyBroadcastReceiver mReceiver;
    ProgressBar progressBar;
    /**
     * Rows backing the list adapter; SearchDevice rebuilds them and the receiver appends to them,
     * both under lock.
     */
    ArrayList<BlueToothDeviceBean> mBluetoothDeviceBeans = new ArrayList<BlueToothDeviceBean>();
    /**
     * Timer tick counter: OneTask ends the scan once it exceeds 15, so SearchDevice resets it to 0
     * and other paths set it to 15 to end the scan at the next tick.
     */
    int newbtdevice = 0;
    Timer timer;
    /**
     * While true, ACTION_FOUND broadcasts are ignored; it is cleared only after SearchDevice has
     * rebuilt the list, and set again by a tap or a new search.
     */
    boolean isStop = true;
    /**
     * Monitor that guards the device list and isStop across SearchDevice, fullListView, the item
     * click handler and the receiver.
     */
    private static final String lock = "lock";
    /**
     * Set while a connection or bonding is pending, so further taps are ignored until a result
     * handler clears it.
     */
    boolean isOnClick = false;

    /**
     * Stores the terminal serial as equipNo and sends it, together with the userName phone number,
     * to verifyPhone; a failure while building the JSON only closes the progress dialog.
     */
    @Override
    public void deviceInfoCallBack(DeviceInfo deviceInfo) {
        super.deviceInfoCallBack(deviceInfo);
        LogUtils.I("设备信息");
        try {
            tsCardPayInfoBean.equipNo = deviceInfo.getSn();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("implementSerialNumber", tsCardPayInfoBean.equipNo);
            jsonObject.put("mobile", tsCardPayInfoBean.userName);
            kposOpen.verifyPhone(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.closeProgressDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluetooth_link_layout);

        // Views must be found before SearchDevice runs, because it uses progressBar and
        // deviceList.
        initComponent();
        initData();
        SearchDevice();
    }

    private void initComponent() {
        initTitle();

        progressBar = (ProgressBar) findViewById(R.id.bluetooth_link_refresh_progress);
        deviceList = (ListView) findViewById(R.id.bluetooth_link_device_list);
        deviceList.setOnItemClickListener(onItemClickListener);
    }

    private void initData() {
        payType = getIntent().getStringExtra("payType");
        // Without this bean the screen cannot build any request, so it finishes at once.
        tsCardPayInfoBean = (TSCardPayInfoBean) getIntent().getSerializableExtra("soleCardPayInfoBean");
        if (tsCardPayInfoBean == null) {
            finish();
            return;
        }

        if (payType.equals("XGDPOS")) {
            // KposOpen, its handler and the SDK URLs are set up only for XGDPOS, and only when
            // this activity has no instance yet.
            if (kposOpen == null) {
                kposOpen = KposOpen.getInstance();
                kposOpen.setHandler(kposListener);
                Constant.setSDKUrls(Configure.getConfigure().getkPosApiUrl(), Configure.getConfigure().getkPosKeyUrl());
            }
        }
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        bts = BluetoothService.getInstance(getApplicationContext());
        // Installs the static callback through which the MiniPos driver sends its outgoing bytes.
        MiniPosDriverInterface.setSuccessCallBack(successCallBack);
        mReceiver = new MyBroadcastReceiver();
        // The receiver is registered before SearchDevice runs, so found-device, link and bond
        // broadcasts reach this screen from the first scan on.
        IntentFilter filter = new IntentFilter("com.yogia.aplpay.link");
        filter.addAction("com.yogia.aplpay.connectlost");

        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // The link actions come from this app's BluetoothService, the others from the system.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
    }

    private void initTitle() {
        // 标题栏内容
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.pos_link_device);
        // 返回键事件
        LinearLayout title_left_btn = (LinearLayout) findViewById(R.id.title_left_btn);
        title_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout syncButton = (LinearLayout) findViewById(R.id.title_right_image_layout);
        syncButton.setVisibility(View.VISIBLE);
        syncButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The title's right button restarts the whole scan.
                SearchDevice();
            }
        });
        ImageView sync = (ImageView) findViewById(R.id.title_right_image);
        sync.setBackgroundResource(R.drawable.pos_load_icon);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen, for example from SwipingCardActivity, starts a fresh scan.
        SearchDevice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBluetoothDeviceBeans != null)
            mBluetoothDeviceBeans.clear();
        // The timer is cancelled before discovery so that OneTask cannot start discovery again
        // afterwards.
        if (timer != null) timer.cancel();
        if (mBluetoothAdapter != null) mBluetoothAdapter.cancelDiscovery();
        if (mReceiver != null) unregisterReceiver(mReceiver); // Don't forget to unregister during
        // onDestroy
        try {
            // The MiniPos device is closed on every exit, and any failure is only logged.
            MiniPosSDKAdapter.getInstance().DeviceClose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stateCallBack(int objState, int paramSource) {
        super.stateCallBack(objState, paramSource);
        switch (objState) {
            // objState selects the phase and paramSource its outcome; 10000 is the state that the
            // log marks as connected.
            case -1:
                isOnClick = false;
                if (paramSource == 10000) {
                    // The device info reply arrives in deviceInfoCallBack, which goes on to verify
                    // the phone.
                    kposOpen.requestDeviceInfo();
                    LogUtils.I("设备已连接");
                } else if (paramSource == 10003) {
                    DialogUtil.showToast(this, "设备连接失败");
                    DialogUtil.closeProgressDialog();
                }
                break;
            // A paramSource of 0 opens the swipe screen; every other outcome is only logged after
            // the dialog closes.
            case 1:
                DialogUtil.closeProgressDialog();
                if (paramSource == 0) {
                    //	签到成功
                    onStartSwipCard();
                } else if (1 == paramSource) {
//        			签到失败，算法不支持
                    LogUtils.I("签到失败，算法不支持");
                } else if (2 == paramSource) {
//            			签到失败，密钥不存在
                    LogUtils.I("签到失败，密钥不存在");
                } else if (-1 == paramSource) {
//            			签到失败，数据错误
                    LogUtils.I("数据异常");
                } else if (-2 == paramSource) {
//            			签到失败，系统错误
                    LogUtils.I("系统错误");
                } else {
//            			签到失败，其它错误
                    LogUtils.I("签到失败，其它错误");
                }
                break;
            case -2:
                // A paramSource of 0 sends the sign request using the equipNo stored by
                // deviceInfoCallBack; any other value ends with the account-verification-failed
                // toast.
                if (paramSource == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("implementSerialNumber", tsCardPayInfoBean.equipNo);
                        kposOpen.sign(jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogUtil.closeProgressDialog();
                    }
                } else {
                    DialogUtil.closeProgressDialog();
                    DialogUtil.showToast(this, "账户验证失败");
                }
                break;
            // Any other objState just dismisses the progress dialog.
            default:
                DialogUtil.closeProgressDialog();
                break;
        }
    }

    /**
     * Sends command 1 with the amount scaled by 100 and zero-padded to 12 digits: if mul returns
     * 1250, AMOUNT becomes "000000001250".
     */
    private void callMiniPosCMD() {
        Map<String, Object> tmpRequestMap = new HashMap<String, Object>();
        int amountTmp = UILibrary.mul(tsCardPayInfoBean.amount, 100.0);
        String formatnum = "%012d";// 12位
        tmpRequestMap.put("AMOUNT", String.format(formatnum, amountTmp));
        callMiniPosCMD(1, tmpRequestMap);
    }

    /**
     * Builds the key request for the terminal. mposCMDType picks the flag: types 1 and 2 share one
     * flag, and unknown types get the default.
     */
    @Override
    public void verifyMposMerchant(String equipNo, String merchantNo,
                                   String terminalNo) {
        // 组装报文
        Map<String, Object> tmpRequestMap = new HashMap<String, Object>();
        switch (mposCMDType) {
            case 1: {
                tmpRequestMap.put("flag", "020022");
                break;
            }
            case 2: {
                tmpRequestMap.put("flag", "020022");
                break;
            }
            case 3: {
                tmpRequestMap.put("flag", "020023");
                break;
            }
            case 4: {
                tmpRequestMap.put("flag", "020001");
                break;
            }
            case 7: {
                tmpRequestMap.put("flag", "0800364");
                break;
            }
            default: {
                tmpRequestMap.put("flag", "0800003");
                break;
            }
        }
        LogUtils.I("phone:" + tsCardPayInfoBean.userName);
        tmpRequestMap.put("user", tsCardPayInfoBean.userName);
        tmpRequestMap.put("mid", merchantNo);
        tmpRequestMap.put("tid", terminalNo);
        tmpRequestMap.put("sn", equipNo);

        // equipNo and merchantNo are saved on the bean before sending, so later steps and the
        // swipe screen read the verified values.
        tsCardPayInfoBean.equipNo = equipNo;
        tsCardPayInfoBean.merchantNo = merchantNo;
        callNetSendMessage("/MposApp/keyIssued.action", tmpRequestMap, -99);
    }

    /**
     * Final step of the connect flow: it clears the tap lock and the dialog, then opens
     * SwipingCardActivity with the bean and payType, leaving this activity on the back stack.
     */
    @Override
    public void onStartSwipCard() {
        isOnClick = false;
        DialogUtil.closeProgressDialog();
        Intent intent = new Intent();
        intent.setClass(this, SwipingCardActivity.class);
        intent.putExtra("tsCardPayInfoBean", tsCardPayInfoBean);
        intent.putExtra("payType", payType);
        startActivity(intent);
    }

    /**
     * Returns whether the terminal for payType is still linked. An unknown payType counts as
     * unlinked; when unlinked, it closes the dialog and starts a new scan before returning false.
     */
    @Override
    public boolean verifyBuletoothService() {
        boolean isLink = true;
        if (payType.equals("TSPOS")) {
            isLink = BluetoothService.getInstance(this).isConnected();
        } else if (payType.equals("XGDPOS")) {
            // 10000 is the same state that stateCallBack treats as connected.
            if (KposOpen.getState() != 10000) {
                isLink = false;
            }
        } else {
            isLink = false;
        }
        if (!isLink) {
            DialogUtil.closeProgressDialog();
            SearchDevice();
        }
        return isLink;
    }

    /**
     * Rebuilds the device list and starts a timed discovery. With Bluetooth off it only shows a
     * toast, and any exception is logged.
     */
    final void SearchDevice() {
        try {
            synchronized (lock) {
                // Blocks ACTION_FOUND while the list is being rebuilt.
                isStop = true;
                if (mBluetoothAdapter.isEnabled()) {
                    mBluetoothAdapter.cancelDiscovery();
                    // A tick of the previous timer that runs before that timer is cancelled below
                    // ends its scan.
                    newbtdevice = 15;
                    mBluetoothDeviceBeans.clear();
                    fullListView();
                    // The currently connected device goes first and is marked as selected.
                    if (bts.isConnected() && bts.device != null) {
                        BlueToothDeviceBean blueToothDeviceBean = new BlueToothDeviceBean();
                        blueToothDeviceBean.device = bts.device;
                        blueToothDeviceBean.isBonded = true;
                        blueToothDeviceBean.isSelect = true;
                        mBluetoothDeviceBeans.add(blueToothDeviceBean);
                    }
                    Set<BluetoothDevice> devices = mBluetoothAdapter
                            .getBondedDevices();
                    for (BluetoothDevice device : devices) {
                        if (device != null && device.getName() != null) {
                            //当连接后再次搜索蓝牙只显示已配对连接的蓝牙
                            if (bts.isConnected() && bts.device != null && device.getAddress().equals(bts.device.getAddress())) {
                                // Leaving the loop here skips the connected device, which was
                                // already added above, and any bonded devices that follow it in
                                // the set's iteration order.
                                break;
                            } else {
                                BlueToothDeviceBean blueToothDeviceBean = new BlueToothDeviceBean();
                                blueToothDeviceBean.device = device;
                                blueToothDeviceBean.isBonded = true;
                                mBluetoothDeviceBeans.add(blueToothDeviceBean);
                            }
                        }
                    }
                    fullListView();
                    // Found devices are accepted only from here on.
                    isStop = false;
                    if (timer != null) timer.cancel();
                    timer = new Timer();
                    newbtdevice = 0;
                    // The first tick fires after one second, then one tick per second; starting
                    // from 0, the counter exceeds 15 on the sixteenth tick, about 16 seconds in.
                    timer.schedule(new OneTask(), 1 * 1000, 1 * 1000);
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    DialogUtil.showToast(ConnectDeviceActivity.this, getString(R.string.pos_bluetooth_open));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fullListView() {
        synchronized (lock) {
            // The adapter is created the first time the list has a row; later calls just notify
            // it, and with no rows and no adapter nothing happens.
            if (deviceList != null && (mBluetoothDeviceBeans.size() > 0 || blueToothDeviceAdapter != null)) {
                if (blueToothDeviceAdapter == null) {
                    blueToothDeviceAdapter = new BlueToothDeviceAdapter(
                            this);
                    blueToothDeviceAdapter.setData(mBluetoothDeviceBeans);
                    deviceList.setAdapter(blueToothDeviceAdapter);
                } else {
                    blueToothDeviceAdapter.notifyDataSetChanged();
                }
                // Height is one row of 50dp converted to pixels, plus 1, per entry: three rows
                // give 3 × (dip2px(50) + 1).
                ViewGroup.LayoutParams params = deviceList.getLayoutParams();
                params.height = mBluetoothDeviceBeans.size()
                        * (UILibrary.dip2px(ConnectDeviceActivity.this,
                        50) + 1);
            }
        }
    }

    /**
     * Shows the progress dialog unless one is already open, marks a connection as pending, then
     * opens the device through the driver that matches payType. The outcome is handled by the link
     * broadcasts or by stateCallBack.
     */
    final void connectDevice(BluetoothDevice bluetoothDevice) {
        if (!DialogUtil.isShowProgressDialog())
            DialogUtil.showProgressDialog(ConnectDeviceActivity.this, false,
                    false, null);
        isOnClick = true;
        if (payType.equals("TSPOS")) {
            MiniPosDriverInterface.dopen(bluetoothDevice, getApplicationContext());
        } else if (payType.equals("XGDPOS")) {
            kposOpen.initDevice(bluetoothDevice);
        }
    }

    /**
     * sendData hands the bytes to a new Asyt task and returns paramInt unchanged;
     * startSuccessActivity does nothing.
     */
    private SuccessCallBack successCallBack = new SuccessCallBack() {

        public void startSuccessActivity(Context context, Packet8583 paramPacket8583) {
        }

        public int sendData(byte[] paramArrayOfByte, int paramInt) {
            new MiniPosDriverInterface.Asyt()
                    .execute(new byte[][]{paramArrayOfByte});
            return paramInt;
        }
    };

    /**
     * Clearing the pending flag lets the user tap another device after the error.
     */
    @Override
    public void onShowErrorMessage(String message) {
        DialogUtil.closeProgressDialog();
        DialogUtil.showToast(ConnectDeviceActivity.this, message);
        isOnClick = false;
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            try {
                // Taps are ignored while a connection or bonding started earlier is still pending.
                if (!isOnClick) {
                    isOnClick = true;

                    synchronized (lock) {
                        // An index past the end of the list only clears the lock and the dialog.
                        if (position < mBluetoothDeviceBeans.size()) {
                            mBluetoothAdapter.cancelDiscovery();
                            // Stops discovery, makes the timer end at its next tick, and sets
                            // isStop so that found-device broadcasts cannot change the list during
                            // the connect.
                            newbtdevice = 15;
                            progressBar.setVisibility(View.GONE);
                            isStop = true;
                            BlueToothDeviceBean result = mBluetoothDeviceBeans.get(
                                    position);
                            if (result.isBonded) {//已配对设备直接连接，否则先配对
                                connectDevice(mBluetoothDeviceBeans.get(
                                        position).device);
                            } else {
                                try {
                                    // Bonding starts through the createBond method found by
                                    // reflection; the receiver's BOND_BONDED case then connects
                                    // the device.
                                    Method creMethod = BluetoothDevice.class.getMethod("createBond");
                                    creMethod.invoke(result.device);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    DialogUtil.closeProgressDialog();
                                    isOnClick = false;
                                }
                            }
                        } else {
                            isOnClick = false;
                            DialogUtil.closeProgressDialog();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                isOnClick = false;
                DialogUtil.closeProgressDialog();
            }
        }
    };

    /**
     * Runs on the Timer thread every second and restarts discovery whenever it is not running,
     * since each discovery pass ends on its own.
     */
    public class OneTask extends TimerTask {

        @Override
        public void run() {
            try {
                if (mBluetoothAdapter.isDiscovering()) {
                    Log.i("1234", "正在搜索");
                } else {
                    Log.i("1234", "开始搜索");
                    mBluetoothAdapter.startDiscovery();
                }
                newbtdevice++;
                // Past 15 ticks it cancels discovery, this task and the timer; the spinner is
                // hidden on the UI thread because views cannot be touched from the timer thread.
                if (newbtdevice > 15) {
                    mBluetoothAdapter.cancelDiscovery();
                    cancel();
                    timer.purge();
                    timer.cancel();
                    Log.i("1234", "搜索完毕");
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles discovery, link and bonding broadcasts for this screen.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice device = intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {

                synchronized (
                        lock
                ) {
                    // Results that arrive before the list is rebuilt, or after a device is tapped,
                    // are dropped.
                    if (isStop) {
                        return;
                    }
                    // Only named devices are added, each once, matched by address against rows
                    // already in the list.
                    if (device != null && device.getName() != null) {
                        for (BlueToothDeviceBean result : mBluetoothDeviceBeans) {
                            if (result.device
                                    .getAddress()
                                    .equals(device
                                            .getAddress())) {
                                return;
                            }
                        }

                        BlueToothDeviceBean blueToothDeviceBean = new BlueToothDeviceBean();
                        blueToothDeviceBean.device = device;
                        mBluetoothDeviceBeans.add(blueToothDeviceBean);
                        fullListView();
                    }
                }
            }
            // When discovery is finished, stop the progress indicator
            else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
                    .equals(action)) {
                setProgressBarIndeterminateVisibility(false);
                newbtdevice = 15;
                progressBar.setVisibility(View.GONE);
                isStop = true;
            }
            // The link extra must be a numeric string: 0 sends the amount command, any other value
            // shows the connect-failure toast, and both clear the tap lock.
            if (action.equals("com.yogia.aplpay.link")) {
                String getresultok = intent.getStringExtra("link");
                if (Integer.parseInt(getresultok) == 0) {
                    callMiniPosCMD();
                    isOnClick = false;
                } else {
                    isOnClick = false;
                    DialogUtil.closeProgressDialog();
                    DialogUtil.showToast(ConnectDeviceActivity.this, getString(R.string.pos_bluetooth_connect_fail));
                }
            }
            // A lost connection clears the pending state so the user can choose a device again.
            if (action.equals("com.yogia.aplpay.connectlost")) {
                isOnClick = false;
                DialogUtil.closeProgressDialog();
                DialogUtil.showToast(ConnectDeviceActivity.this, getString(R.string.pos_bluetooth_connect_fail));
            }
            // Ends the bonding begun in onItemClick: BOND_NONE clears the lock, BOND_BONDING
            // waits, and BOND_BONDED connects the device.
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                switch (btDevice.getBondState()) {
                    case BluetoothDevice.BOND_NONE:
                        isOnClick = false;
                        DialogUtil.closeProgressDialog();
                        break;
                    case BluetoothDevice.BOND_BONDING:

                        break;
                    case BluetoothDevice.BOND_BONDED:
                        DialogUtil.closeProgressDialog();
                        connectDevice(btDevice);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
