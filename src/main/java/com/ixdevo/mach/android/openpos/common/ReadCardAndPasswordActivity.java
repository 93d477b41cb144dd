/*
 * Runs the card-reading screen of a payment flow. It shows the order amount, animates three
 * progress lights, tracks whether the card reader is plugged in and connected, and opens the
 * signature screen once card and PIN data arrive. ReadCardThread reports reader events as Message
 * codes to cardHandler, which is registered in onResume and cleared in onPause, in
 * handlePwdInputOk and while some error dialogs are open. A Timer started in onResume drives two
 * handlers: one cycles the progress lights every 300 ms, and the other checks once a second
 * whether the reader has gone 15 seconds without giving its serial number. Plug and connection
 * state are stored in the settingsForNormal preferences, and setPlugStatus compares the stored
 * values with new ones to choose which popup or prompt to show.
 */
package com.ixdevo.mach.android.openpos.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.android.lepos.device.IxdevoDevice;
import com.ixdevo.mach.android.openpos.BaseReadCardActivity;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.income.IncomeInputAutographActivity;
import com.ixdevo.mach.android.openpos.systemSet.ChooseConnectTypeActivity;
import com.ixdevo.mach.android.util.CardInfoModel;
import com.ixdevo.mach.android.util.LocationManager;
import com.ixdevo.mach.android.util.MD5;
import com.ixdevo.mach.android.util.ReadCardThread;
import com.ixdevo.mach.android.util.ResultModel;
import com.ixdevo.mach.android.util.UpdateUIThread;
import com.ixdevo.mach.android.util.Util;
import com.ixdevo.mach.android.widget.popupWindow.MyPopupWindow;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen where the card is swiped or inserted and the PIN entered; most reader results arrive
 * through cardHandler rather than through handleCommand.
 */
public class ReadCardAndPasswordActivity extends BaseReadCardActivity {

    private View layoutTitleBarLeft;
    private View layoutTitleBarRight;
    private TextView textViewAmount;
    private RelativeLayout layoutShowAmount;


    private ImageView imageViewPlug;
    private TextView textViewPlug;

    private UpdateUIThread thread;
    private TimerTask timerTask;
    private TimerTask timerTask5;
    private TimerTask timerTaskConnectBlutoothFailed;
    /**
     * Replaced with a new Timer in every onResume, because onPause cancels it and a cancelled
     * java.util.Timer cannot schedule tasks again.
     */
    private Timer timer = new Timer();
    private Timer confirmtimer = new Timer();

    private TextView topBar_tv;

    /**
     * The three progress lights; the handler field lights at most one of them at a time.
     */
    ImageView imageProgressIco0;
    ImageView imageProgressIco1;
    ImageView imageProgressIco2;

    /**
     * Each code path that stores a new dialog here first closes the old one, so only the latest
     * tracked dialog is kept and onDestroy can cancel it.
     */
    AlertDialog confirmDialog;
    /**
     * Receives the Integer step from the 300 ms timer task and redraws the progress lights.
     */
    Handler handler;
    /**
     * Stays null until setPlugStatus first shows a popup, and setPlugStatus treats null as meaning
     * no popup has been shown yet.
     */
    MyPopupWindow myPopupWindow;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // Set before anything else so that runnables already posted by setPlugStatus, and
        // setPlugStatus itself, stop showing popups from this point on.
        bPuased = true;

        Log.d("LEPOS", "ReadCardAndPasswordActivity.onPause");
        // Detaching both handlers stops reader messages from reaching the paused screen; onResume
        // attaches them again.
        ReadCardThread.setCardHandler(null);
        ReadCardThread.setPwdHandler(null);
        ReadCardThread.reset();

        // Cancelling the Timer stops both scheduled tasks. Each task is also cancelled and nulled
        // where a reference is kept.
        if (timer!=null) timer.cancel();
        if (timerTask!=null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timerTaskConnectBlutoothFailed!=null) {
            timerTaskConnectBlutoothFailed.cancel();
            timerTaskConnectBlutoothFailed = null;
        }
        // Asks the update thread to exit, then waits for it to finish before dropping the
        // reference.
        if (thread!=null) {
            thread.exit();
            thread.waitExit();
            thread = null;
        }

        super.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Closes popups and dialogs before super.onDestroy so that no dialog window outlives the
        // activity.
        MyPopupWindow.closeAllPopupWindow();

        if (confirmDialog != null)
        {
            confirmDialog.cancel();
            confirmDialog = null;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        Log.d( "LEPOS", "ReadCardAndPasswordActivity.onDestroy");
        super.onDestroy();
    }

    /**
     * The first child of the content view, used as the anchor view for the connecting and
     * not-connected popups.
     */
    View parent;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layouts and view ids are looked up by resource name through Util.getIdByName rather than
        // through generated R constants.
        setContentView(Util.getIdByName(getApplication(), "layout", "common_read_card"));

        bConnectedFailDialogShow = false;

        // Needs the content view from setContentView above, so it must stay after that call.
        parent = ((ViewGroup)getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);

        // Clears any signature left on the shared order model before this transaction reaches the
        // signature step.
        IxdevoDevice.getOrderInfoModel().setSignature(null);

        layoutTitleBarLeft = (View) findViewById(Util.getIdByName(getApplication(), "id", "layoutTitleBarLeft"));
        layoutTitleBarLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The left title-bar button leaves the flow the same way as the Back key does for
                // callType 1 or 2.
                Util.exit(_this, device, deviceIndex);
            }
        });
        layoutTitleBarRight = (View) findViewById(Util.getIdByName(getApplication(), "id", "layoutTitleBarRight"));
        // Hidden here, so its click listener to the connection-type screen only matters if
        // something makes the button visible again.
        layoutTitleBarRight.setVisibility(View.GONE);
        layoutTitleBarRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(ChooseConnectTypeActivity.class);
            }
        });

        topBar_tv = (TextView) findViewById(Util.getIdByName(getApplication(), "id", "topBar_tv"));
        // Finds the views that the handlers below depend on; onResume calls init again, so the
        // amount, trade time and prompts are refreshed on every return.
        init();

        //定时检查刷卡器是否已连接上，设备类型3超过15秒仍未连接时弹出提示
        handlerConnectBlutoothFailed = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ixdevoDevice.getAudioCardReaderConnectStatus();

                // Fires only while the reader has no serial number and more than 15000 ms have
                // passed since lastConnectDeviceStartTime. For example, after onResume at t = 0
                // the check runs at 300, 1300, …, 15300 ms, and 15300 is the first run past the
                // limit.
                if (!ixdevoDevice.getSNGetFlag() && System.currentTimeMillis() - lastConnectDeviceStartTime > 15000)
                {
                    // bConnectedFailDialogShow keeps later once-a-second checks from stacking more
                    // dialogs. Per the source comment, the prompt is only for device type 3, and
                    // its text describes a Bluetooth connection.
                    if (!bConnectedFailDialogShow && ixdevoDevice.getDeviceType() == 3)
                    {
                        // Clears the connecting and not-connected popups so the modal dialog is
                        // not drawn under them.
                        MyPopupWindow.closeAllPopupWindow();

                        if (confirmDialog != null)
                        {
                            confirmDialog.dismiss();
                            confirmDialog = null;
                        }

                        // Receives the button choice from the dialog below: 1 for retry, 0 for
                        // back.
                        final Handler resultHandler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                int what = msg.what;
                                bConnectedFailDialogShow = false;
                                lastConnectDeviceStartTime = System.currentTimeMillis();

                                // On retry, the flag and timestamp reset above start a fresh
                                // 15-second window, and the timer may show the dialog again. Any
                                // other choice leaves the flow.
                                if (what != 1)
                                {
                                    if (device.callType != 1 && device.callType != 2)
                                    {
                                        Util.exit(_this, device, deviceIndex);
                                    }
                                    else
                                    {
                                        Util.exit(_this, device, deviceIndex);
                                    }
                                }
                            }
                        };

                        // show() on the builder both creates and displays the dialog, so
                        // confirmDialog holds the visible instance.
                        confirmDialog = new AlertDialog.Builder(context).setTitle("提示").setMessage("您使用的刷卡器连接方式：蓝牙连接\n1、请确认刷卡器是否为蓝牙版；\n2、请确认刷卡器电源开关已打开；\n3、请确认刷卡器在您手机边上。")
                                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.cancel();

                                        if (resultHandler != null) {
                                            Message msg = new Message();
                                            msg.what = 1;
                                            resultHandler.sendMessage(msg);
                                        }
                                    }
                                }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.cancel();
                                        if (resultHandler != null) {
                                            Message msg = new Message();
                                            msg.what = 0;
                                            resultHandler.sendMessage(msg);
                                        }
                                    }
                                }).show();
                        // Touch-outside and Back are disabled so the only way out is a button,
                        // which always clears bConnectedFailDialogShow.
                        confirmDialog.setCanceledOnTouchOutside(false);
                        confirmDialog.setCancelable(false);

                        // While set, setPlugStatus returns at once and deviceNotConnect shows
                        // nothing.
                        bConnectedFailDialogShow = true;
                    }
                }
            }
        };

        //用于更新状态灯
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // All three lights are reset to normal first, then the one matching the step is
                // switched to the flowing drawable.
                int what = (Integer) msg.obj;

                imageProgressIco0.setImageResource(Util.getIdByName(getApplication(), "drawable", "card_reader_progress_ico_normal"));
                imageProgressIco1.setImageResource(Util.getIdByName(getApplication(), "drawable", "card_reader_progress_ico_normal"));
                imageProgressIco2.setImageResource(Util.getIdByName(getApplication(), "drawable", "card_reader_progress_ico_normal"));

                // Step 3 falls to default, so on that tick no light is lit.
                switch (what){
                    case 0:
                        imageProgressIco0.setImageResource(Util.getIdByName(getApplication(), "drawable", "card_reader_progress_ico_flow"));
                        break;
                    case 1:
                        imageProgressIco1.setImageResource(Util.getIdByName(getApplication(), "drawable", "card_reader_progress_ico_flow"));
                        break;
                    case 2:
                        imageProgressIco2.setImageResource(Util.getIdByName(getApplication(), "drawable", "card_reader_progress_ico_flow"));
                        break;
                    default:
                        break;
                }
            }
        };

        // Handles the Message codes sent by ReadCardThread for both card and PIN events. msg.obj
        // is a String for code 1, a CardInfoModel for codes 2, 3 and -16, and unused otherwise.
        cardHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
                // Per the source comment, code -23 means a failed card read. The handlers are
                // detached first so no reader message is handled while the dialog is open.
                if (what == -23) {
                    // 读卡失败
                    ReadCardThread.setCardHandler(null);
                    ReadCardThread.setPwdHandler(null);

                    new AlertDialog.Builder(context).setTitle("提示").setMessage("读卡失败\n请重新刷卡/插入IC卡").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                            // Confirming re-registers cardHandler for both card and PIN events, so
                            // the user can swipe or insert again.
                            ReadCardThread.setCardHandler(cardHandler);
                            ReadCardThread.setPwdHandler(cardHandler);
                        }
                    }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                            if (device.callType != 1 && device.callType != 2)
                            {
                                Util.exit(_this, device, deviceIndex);
                            }
                            else
                            {
                                Util.exit(_this, device, deviceIndex);
                            }
                        }
                    }).show();
                } else if (what == 1) {
                    // A non-null String in msg.obj is stored as the terminal id before the reader
                    // is marked as plugged.
                    String slot = (String) msg.obj;
                    if (slot != null)
                    {
                        ixdevoDevice.getMachInfoModel().setTerminalId(slot);
                    }
                    // The stored "plug" flag records the last plug state from the reader;
                    // setPlugStatus keeps its own comparison flags separately.
                    settingsForNormal.edit().putBoolean("plug", true).commit();

                    setPlugStatus(true);
                } else if (what == -20) {
                    setPlugStatus(false);
                    settingsForNormal.edit().putBoolean("plug", false).commit();
                } else if (what == 5) {
                } else if (what == 6) {

                    settingsForNormal.edit().putBoolean("plug", true).commit();
                    setPlugStatus(true);
                } else if (what == -17) {
                    // deviceNotConnect runs before setPlugStatus(false), so if it opens the
                    // failure dialog, setPlugStatus returns early without showing a popup.
                    deviceNotConnect();
                    setPlugStatus(false);
                    settingsForNormal.edit().putBoolean("plug", false).commit();
                } else if (what == 2) {
                    // Stores the card data and sets the toNext flag inherited from the base class;
                    // the flow does not move on from here.
                    ixdevoDevice.setCardInfoModel((CardInfoModel) msg.obj);
                    toNext = true;
                } else if (what == 3) {
                    ixdevoDevice.setCardInfoModel((CardInfoModel) msg.obj);
                    // Codes 3 and -16 both store the card data and continue to the signature
                    // screen.
                    handlePwdInputOk();
                } else if (what == -16) {
                    ixdevoDevice.setCardInfoModel((CardInfoModel) msg.obj);
                    handlePwdInputOk();
                } else if (what == -6) {

                } else if (what == -15) {
                    // The handlers are cleared before the alert, and the alert's callback always
                    // leaves the flow.
                    ReadCardThread.setCardHandler(null);
                    ReadCardThread.setPwdHandler(null);

                    Util.alertInfo(_this, "交易已被取消", new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            if (device.callType != 1 && device.callType != 2)
                            {
                                Util.exit(_this, device, deviceIndex);
                            }
                            else
                            {
                                Util.exit(_this, device, deviceIndex);
                            }
                        }
                    });
                } else if (what == -8) {
                    ReadCardThread.setCardHandler(null);
                    ReadCardThread.setPwdHandler(null);

                    // Any progress dialog opened through Util is closed before leaving, so it does
                    // not outlive the screen.
                    Util.closeProgressDialog();
                    if (device.callType != 1 && device.callType != 2)
                    {
                        Util.exit(_this, device, deviceIndex);
                    }
                    else
                    {
                        Util.exit(_this, device, deviceIndex);
                    }
                }
            }
        };

        // Shown when USAGE_TYPE is not 2 and either location coordinate is -1 or equal to its
        // LocationManager default.
        if (MyActivity.USAGE_TYPE != 2 && (LocationManager.getX() == -1 ||  LocationManager.getY() == -1 || LocationManager.getX() == LocationManager.defaultX || LocationManager.getY() == LocationManager.defaultY))
        {
            if (confirmDialog != null)
            {
                confirmDialog.cancel();
                confirmDialog = null;
            }

            confirmDialog = new AlertDialog.Builder(context).setTitle("提示").setMessage("您的网络速度比较慢，正在连接服务器，请稍后再试！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();

                    // Confirming re-registers cardHandler as the card and PIN handler; back leaves
                    // the flow.
                    ReadCardThread.setCardHandler(cardHandler);
                    ReadCardThread.setPwdHandler(cardHandler);
                }
            }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();

                    if (device.callType != 1 && device.callType != 2)
                    {
                        Util.exit(_this, device, deviceIndex);
                    }
                    else
                    {
                        Util.exit(_this, device, deviceIndex);
                    }
                }
            }).show();
            confirmDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Polled once a second by timerTaskConnectBlutoothFailed from onResume until onPause cancels
     * the timer.
     */
    Handler handlerConnectBlutoothFailed;
    @Override
    public void onResume() {
        super.onResume();
        // Cleared before init so that the setPlugStatus(false) call at the end of init can show
        // the not-connected popup.
        bPuased = false;

        init();

        this.manageBlutoothConnection(2, null);

        Log.d( "LEPOS", "ReadCardAndPasswordActivity.onResume");
        // The thread is opened and the handlers attached before reset, so events after the reset
        // reach this screen.
        ReadCardThread.open(ixdevoDevice, myApplication);
        ReadCardThread.setCardHandler(cardHandler);
        ReadCardThread.setPwdHandler(cardHandler);
        ReadCardThread.reset();

        // Starts the 15-second window that handlerConnectBlutoothFailed measures.
        lastConnectDeviceStartTime = System.currentTimeMillis();
         // A new Timer is required because onPause cancelled the previous one.
         timer = new Timer();
           timerTask = new TimerTask() {  
                // Step counter shared across runs of this task only.
                private int count = 3;
                @Override  
                public void run() {  
                    if (handler != null) {  
                    	count--;
                        // Counts down and wraps, so the sequence sent is 2, 1, 0, 3, 2…: the
                        // lights step from the last to the first and then go dark for one tick.
                        if (count<0) count = 3;
                        Message msg = new Message();  
                        msg.obj = count;  
                        handler.sendMessage(msg);
                    }  
                }  
            };

            // Posts an empty message so the 15-second check runs on the main thread, where it can
            // open dialogs.
            timerTaskConnectBlutoothFailed = new TimerTask() {
                @Override
                public void run() {
                    if (handlerConnectBlutoothFailed != null) {
                        Message msg = new Message();
                        handlerConnectBlutoothFailed.sendMessage(msg);
                    }
                }
            };

           // Both tasks first run after 300 ms; the lights then advance every 300 ms and the
           // connection check runs every 1000 ms.
           timer.schedule(timerTask, 300, 300);
            timer.schedule(timerTaskConnectBlutoothFailed, 300, 1000);

        // Without a serial number the reader is shown as not plugged, which may bring up the
        // not-connected popup.
        if (!ixdevoDevice.getSNGetFlag()) {
            setPlugStatus(false);
        }
    }

    /**
     * True while the connection-failure dialog is open; it blocks setPlugStatus and duplicate
     * failure dialogs.
     */
    boolean bConnectedFailDialogShow = false;
    /**
     * Wall-clock time in ms from which the 15-second connection limit is counted; reset on resume
     * and by each button of the failure dialogs.
     */
    long lastConnectDeviceStartTime = 0;
    /**
     * True between onPause and onResume; read by setPlugStatus and its posted runnables.
     */
    boolean bPuased = false;

    /**
     * Reacts to the reader being reported as not connected, but only when callType is 1 and no
     * failure dialog is already open.
     */
    public void deviceNotConnect()
    {
        // For any other callType this method does nothing.
        if (device.callType == 1 && !bConnectedFailDialogShow) {
            if (ixdevoDevice.getDeviceType() == 3 && !ixdevoDevice.getSNGetFlag())
            {
                if (confirmDialog != null)
                {
                    confirmDialog.dismiss();
                    confirmDialog = null;
                }

                confirmDialog = new AlertDialog.Builder(context).setTitle("提示").setMessage("未连接刷卡器").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                        bConnectedFailDialogShow = false;
                        lastConnectDeviceStartTime = System.currentTimeMillis();

                        // Clears the flag and restarts the 15-second window, then opens the
                        // connection-type screen.
                        startActivity(ChooseConnectTypeActivity.class);
                    }
                }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                        bConnectedFailDialogShow = false;
                        lastConnectDeviceStartTime = System.currentTimeMillis();

                        // Restarts the window as well, then leaves the flow.
                        Util.exit(_this, device, deviceIndex);
                    }
                }).show();
                confirmDialog.show();
                confirmDialog.setCanceledOnTouchOutside(false);
                confirmDialog.setCancelable(false);

                // Set after the dialog is shown, so later setPlugStatus calls return early until a
                // button is pressed.
                bConnectedFailDialogShow = true;
            }else if(ixdevoDevice.getDeviceType() == 2){

                // For device type 2 the method only queries the connection status, and the result
                // is not used here.
                ixdevoDevice.getAudioCardReaderConnectStatus();
            }
        }
    }

    /**
     * Rebinds views, shows the amount, prepares the payment data on the device and resets the plug
     * comparison flags. Runs from both onCreate and onResume.
     */
    public void init() {
        layoutShowAmount = (RelativeLayout) findViewById(Util.getIdByName(getApplication(), "id", "layoutShowAmount"));
        textViewAmount = (TextView) findViewById(Util.getIdByName(getApplication(), "id", "textViewAmount"));
        textViewAmount.getPaint().setFakeBoldText(true);
        // The amount comes from the shared order model and is shown with a ¥ prefix.
        textViewAmount.setText("¥" + IxdevoDevice.getOrderInfoModel().getAmountString());

        imageProgressIco0 = (ImageView) findViewById(Util.getIdByName(getApplication(), "id", "imageProgressIco0"));
        imageProgressIco1 = (ImageView) findViewById(Util.getIdByName(getApplication(), "id", "imageProgressIco1"));
        imageProgressIco2 = (ImageView) findViewById(Util.getIdByName(getApplication(), "id", "imageProgressIco2"));

        layoutShowAmount.setVisibility(View.VISIBLE);

        imageViewPlug = (ImageView) findViewById(Util.getIdByName(getApplication(), "id", "imageViewPlug"));
        textViewPlug = (TextView) findViewById(Util.getIdByName(getApplication(), "id", "textViewPlug"));

            // Both comparison flags are reset to false, so the setPlugStatus call at the end of
            // init treats the reader as previously unplugged and disconnected.
            settingsForNormal.edit().putBoolean("readcardbeforePluged", false).commit();
            settingsForNormal.edit().putBoolean("beforeConnecStatue", false).commit();

        if (MyActivity.USAGE_TYPE == 1) {
        	// The amount string is multiplied by 100 and written as hex; for example "12.34" gives
        	// 1234, which becomes "4d2".
        	String amountHex = Integer.toHexString(Util.doubleMultiply(IxdevoDevice.getOrderInfoModel().getAmountString(), "100"));
        	String orderMd5 = MD5.md5(IxdevoDevice.getOrderInfoModel().getMachOrderId());
        	// Keeps the last 8 hex characters of the MD5 of the order id.
        	String orderMd5Suffix = orderMd5.substring(orderMd5.length() - 8, orderMd5.length());
        	if (ixdevoDevice != null)
            {
                ixdevoDevice.setPayAmountString(amountHex);
                ixdevoDevice.setPayOrderIdMd5(orderMd5Suffix);
            }

            topBar_tv.setText("刷卡收款");
        }
        else if (MyActivity.USAGE_TYPE == 4)
        {
            String amountHex = Integer.toHexString(Util.doubleMultiply(IxdevoDevice.getOrderInfoModel().getAmountString(), "100"));
            // For USAGE_TYPE 4 the hash is taken from the order query number instead of the order
            // id.
            String orderMd5 = MD5.md5(IxdevoDevice.getOrderInfoModel().getOrderQueryNo());
            String orderMd5Suffix = orderMd5.substring(orderMd5.length() - 8, orderMd5.length());
            if (ixdevoDevice != null)
            {
                ixdevoDevice.setPayAmountString(amountHex);
                ixdevoDevice.setPayOrderIdMd5(orderMd5Suffix);
            }

            topBar_tv.setText("刷卡收款");
        }
        else if (MyActivity.USAGE_TYPE == 3)
        {
            topBar_tv.setText("撤销刷卡");
        }

        // Trade date as yyMMdd and time as HHmmss, taken from the device clock; a time of 14:05:09
        // gives "140509".
        SimpleDateFormat formatter = new SimpleDateFormat("yyMMdd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String tradeDate = formatter.format(curDate);

        formatter = new SimpleDateFormat("HHmmss");
        Date curTime = new Date(System.currentTimeMillis());//获取当前时间
        String tradeTime = formatter.format(curTime);

        if (ixdevoDevice != null)
        {
            ixdevoDevice.setTradeDate(tradeDate);
            ixdevoDevice.setTradeTime(tradeTime);
        }

        // Runs the not-plugged branch of setPlugStatus, which on first use shows a popup because
        // myPopupWindow is still null.
        setPlugStatus(false);
    }


    /**
     * Stores the new plug state, works out the connection state and shows a popup or swipe prompt
     * only when the state has changed. Does nothing while the connection-failure dialog is open.
     */
    @Override
    public void setPlugStatus(boolean bStatStatus) {
        if (bConnectedFailDialogShow)
        {
            return;
        }

        // beforePluged keeps the value stored before this call, and the new value is written only
        // when it differs.
        boolean beforePluged = settingsForNormal.getBoolean("readcardbeforePluged", false);
        if (bStatStatus != beforePluged) {
            settingsForNormal.edit().putBoolean("readcardbeforePluged", bStatStatus).commit();
        }

        boolean beforeConnecStatue = settingsForNormal.getBoolean("beforeConnecStatue", false);
        // Reads the live connection status, which device type 3 overrides to true once its serial
        // number is known.
        boolean connecStatue = ixdevoDevice.getAudioCardReaderConnectStatus();

        if (ixdevoDevice.getDeviceType() == 3
                && ixdevoDevice.getSNGetFlag()) {
            connecStatue = true;
        }

        if (connecStatue != beforeConnecStatue) {
            settingsForNormal.edit().putBoolean("beforeConnecStatue", connecStatue).commit();
        }

        // Popups are only handled while the screen is not paused; a plug-in is handled in the
        // else-if below.
        if (!bStatStatus && !bPuased) {
            // Acts on a change from plugged to unplugged, on the first call (no popup yet) or on
            // any change in the connection state. Repeated unplugged calls with the same state
            // change nothing.
            if (beforePluged && !bStatStatus || myPopupWindow == null
                    || (!beforeConnecStatue && connecStatue)
                    || (beforeConnecStatue && !connecStatue)) {
                MyPopupWindow.closeAllPopupWindow();
                if (!beforeConnecStatue && connecStatue) {//从未连接变为已连接，显示连接中
                    // Posting to layoutRoot delays the popup until the view is ready, and the
                    // runnable rechecks bPuased because onPause may run before it does.
                    findViewById(Util.getIdByName(getApplication(), "id", "layoutRoot")).post(new Runnable() {
                        public void run() {
                            // If the screen was paused in the meantime, any popup is closed
                            // instead of shown.
                            if (bPuased)
                            {
                                MyPopupWindow.closeAllPopupWindow();
                            }
                            else
                            {
                                myPopupWindow = new MyPopupWindow(context, Util.getIdByName(getApplication(), "layout", "device_connecting"), parent);
                                myPopupWindow.show();
                            }
                        }
                    });
                } else {//未连接刷卡器
                    findViewById(Util.getIdByName(getApplication(), "id", "layoutRoot")).post(new Runnable() {
                        public void run() {
                            if (bPuased)
                            {
                                MyPopupWindow.closeAllPopupWindow();
                            }
                            else
                            {
                                myPopupWindow = new MyPopupWindow(context, Util.getIdByName(getApplication(), "layout", "device_not_connected"), parent);
                                myPopupWindow.show();
                            }
                        }
                    });
                }
            }
        } else if (!beforePluged && bStatStatus) {
            // Only on the change from unplugged to plugged: the popups are removed and the prompt
            // is chosen by checkDevice2. A repeated plugged call falls through and does nothing.
            MyPopupWindow.closeAllPopupWindow();
            if (ixdevoDevice.checkDevice2()) {
                imageViewPlug.setImageResource(Util.getIdByName(getApplication(), "drawable", "read_card"));
                textViewPlug.setText("请刷卡或插入IC卡");
            } else {
                imageViewPlug.setImageResource(Util.getIdByName(getApplication(), "drawable", "read_card"));
                textViewPlug.setText("请刷卡");
            }
        }
    }

    /**
     * Request code passed when opening the signature screen.
     */
    private static final int REQUEST_INPUT_AUYOGRAPH = 1;

    /**
     * Detaches the reader handlers first so no more card events arrive, then closes popups and
     * opens the signature screen.
     */
    protected void handlePwdInputOk() {
        ReadCardThread.setCardHandler(null);
        ReadCardThread.setPwdHandler(null);

        MyPopupWindow.closeAllPopupWindow();

        // USAGE_TYPE 1, 4 and 3 all open the same screen with the same request code; any other
        // type stays on this screen.
        if (MyActivity.USAGE_TYPE == 1)
        {
            startActivity(IncomeInputAutographActivity.class, Integer.valueOf(REQUEST_INPUT_AUYOGRAPH));
        }
        else if (MyActivity.USAGE_TYPE == 4)
        {
            startActivity(IncomeInputAutographActivity.class, Integer.valueOf(REQUEST_INPUT_AUYOGRAPH));
        }
        else if (MyActivity.USAGE_TYPE == 3)
        {
            startActivity(IncomeInputAutographActivity.class, Integer.valueOf(REQUEST_INPUT_AUYOGRAPH));
        }
    }

    /**
     * Returns true for every key, so no key event reaches default handling, and Back does not
     * simply finish the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // callType 1 or 2 leaves at once; any other callType first asks for confirmation
            // through Util.alertExit.
            if (device.callType == 1 || device.callType == 2) {
                Util.exit(_this, device, deviceIndex);
            } else {
                Util.alertExit(this, this, device, deviceIndex);
            }
        }
        return true;
    }

    @Override
    public String getAmount() {
        return null;
    }

    @Override
    public void handleCommand(ResultModel result) {
    }
}
