/*
 * Runs the screen where the cardholder's captured signature is confirmed before a card payment or
 * revoke is sent. It shows the amount and a masked card number from the shared order model, then
 * uploads the signature as Base64 through a "sendTransactionSign" CommunicationThread. Only when
 * that upload reports status 0 does handleCommand start the next request, which is a pay, pinpad
 * pay or revoke chosen by USAGE_TYPE, device version and whether an IC card was read. Each reply
 * comes back to handleCommand under its method name and is routed to a handler. The handlers write
 * into the static order model and callback bundle, or send the user back to card reading.
 */
package com.ixdevo.mach.android.openpos.income;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.android.lepos.Base64;
import com.ixdevo.android.lepos.device.IxdevoDevice;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.bean.PayResultBean;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.openpos.systemSet.ChooseConnectTypeActivity;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.LocationManager;
import com.ixdevo.mach.android.util.OrderInfoModel;
import com.ixdevo.mach.android.util.ReadCardThread;
import com.ixdevo.mach.android.util.ResultModel;
import com.ixdevo.mach.android.util.Util;

public class ConfirmAutographActivity extends MyActivity {
    private static final String TAG = "IncomeInputAutographActivity";

    private View layoutTitleBarLeft;
    private TextView topBar_right_tv;

    /**
     * The amount is shown twice: in the title bar here with a "¥" prefix, and in init with a "元"
     * suffix. Both read from the same static order model.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Util.getIdByName(getApplication(), "layout", "confirm_autograph"));

        layoutTitleBarLeft = findViewById(Util.getIdByName(getApplication(), "id", "layoutTitleBarLeft"));
        topBar_right_tv = (TextView) findViewById(Util.getIdByName(getApplication(), "id", "topBar_right_tv"));

        // The title bar's left area asks for confirmation before cancelling, the same as the
        // hardware back key.
        layoutTitleBarLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });

        topBar_right_tv.setText("¥" + IxdevoDevice.getOrderInfoModel().getAmountString());


        // init must run before initEvent, because initEvent attaches listeners to the buttons that
        // init looks up. In the other order it would call methods on null fields.
        init();
        initEvent();
    }

    private Button btnReturn;
    private Button btnConfirm;
    private TextView tvAmount, tvCard;

    private ImageView autographView;

    /**
     * Looks up every view by resource name through Util.getIdByName rather than by generated ids,
     * so the layout must contain views with exactly these names.
     */
    public void init() {
        btnReturn = (Button) findViewById(Util.getIdByName(getApplication(), "id", "btnReturn"));
        btnConfirm = (Button) findViewById(Util.getIdByName(getApplication(), "id", "btnConfirm"));
        autographView = (ImageView) findViewById(Util.getIdByName(getApplication(), "id", "autographView"));
        tvAmount = (TextView) findViewById(Util.getIdByName(getApplication(), "id", "tvAmount"));
        tvCard = (TextView) findViewById(Util.getIdByName(getApplication(), "id", "tvCard"));

        tvAmount.setText(IxdevoDevice.getOrderInfoModel().getAmountString() + "元");
        // The card number from the order model goes through Util.convertCardIdWithStar before
        // display, and the callback bundle's "bank_no" value gets the same treatment later.
        tvCard.setText("银行卡号:" + Util.convertCardIdWithStar(IxdevoDevice.getOrderInfoModel().getCardId()));
    }

    /**
     * Overrides the base class hook so that it always returns false for this screen.
     */
    @Override
    public boolean checkCanAutoPrintO2OOrder() {
        return false;
    }

    /**
     * Registers this activity as the click listener for both buttons, so clicks go to onClick
     * below.
     */
    public void initEvent() {
        btnConfirm.setOnClickListener(this);
        btnReturn.setOnClickListener(this);

        // The signature is only drawn when the order model holds one. With null the view keeps its
        // layout background, yet the confirm button stays active.
        Bitmap signature = IxdevoDevice.getOrderInfoModel().getSignature();
        if (signature != null) {
            BitmapDrawable background1 = new BitmapDrawable(getResources(), signature);
            autographView.setBackgroundDrawable(background1);
        }

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
    }

    /**
     * View ids are resolved by name again on every click and compared with the clicked view's id.
     * A view that matches neither name does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == Util.getIdByName(getApplication(), "id", "btnReturn")) {
            // Unlike the back key, the return button skips the cancel dialog and finishes at once
            // with result code 1, so the order stays as it is for the caller.
            this.setResult(1);
            this.finish();
        } else if (v.getId() == Util.getIdByName(getApplication(), "id", "btnConfirm")) {
            doButtonConfirm();
        }
    }

    /**
     * Every handled USAGE_TYPE (1, 3 and 4) ends in sendAutograph. Types 1 and 3 first check
     * whether the connect type must be reported, and type 1 also shows a progress dialog. Any
     * other USAGE_TYPE does nothing on confirm.
     */
    private void doButtonConfirm() {
        if (USAGE_TYPE == 1) {

            updateSelectConnectType();
            Util.showProgressDialog(this, "提示", "正在提交支付请求，请等待...");

            if (this.device.callType == 1) {
                sendAutograph();
            } else if (this.device.callType == 2) {
                sendAutograph();
            } else {
                sendAutograph();
            }

        } else if (USAGE_TYPE == 4) {
            sendAutograph();
        } else if (USAGE_TYPE == 3) {
            updateSelectConnectType();
            sendAutograph();
        }
    }

    /**
     * Reports the device's connect type to the server at most once per device type. The stored
     * "localUpdateConnectType" value is written only when the reply succeeds, in handleCommand.
     * For example, with device type 2 and nothing stored, "" differs from "2", so target "1" is
     * sent. After status 0, "2" is saved and later calls send nothing.
     */
    private void updateSelectConnectType() {
        if (!settingsForNormal.getString("localUpdateConnectType", "").equals(String.valueOf(ixdevoDevice.getDeviceType()))) {
            // Device types 2, 1 and 3 map to targets "1", "2" and "3". Any other type keeps this
            // default string as the target.
            String mTarget = "UPDATE_CONNECT_TYPE_BOX";
            if (ixdevoDevice.getDeviceType() == 2) {
                mTarget = "1";
            } else if (ixdevoDevice.getDeviceType() == 1) {
                mTarget = "2";
            } else if (ixdevoDevice.getDeviceType() == 3) {
                mTarget = "3";
            }
            // The request runs on its own thread. The reply arrives through commHandler and is
            // handled in the "updateSelectConnectType" branch of handleCommand.
            new CommunicationThread(device, commHandler, "updateSelectConnectType", ixdevoDevice.getMachInfoModel().getOperatorName(), ixdevoDevice.getMachInfoModel().getMachId(), mTarget).start();
        }
    }

    /**
     * Returns true for every key code, so each key event is consumed here. Back shows the cancel
     * dialog instead of closing the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showConfirmDialog();
                break;
        }
        return true;
    }

    final void showConfirmDialog() {
        new AlertDialog.Builder(context).setTitle("提示").setMessage("请确认取消此笔交易").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
                // Confirming the cancel hands off to Util.exit with this activity, the device and
                // its index. The negative button only closes the dialog.
                Util.exit(_this, device, deviceIndex);
            }

        }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        }).show();
    }

    /**
     * Central callback for server replies, dispatched on the method name that each
     * CommunicationThread was started with. The signature upload reply decides which payment or
     * revoke request goes next. The reply to that request is then handed to handlePayRequest,
     * handlePayByLeShuaWithPinpad or handleRevokeTrans.
     */
    @Override
    public void handleCommand(ResultModel msg) {
        if (msg.isMethod("sendTransactionSign")) {
            // The next request is sent only after the signature upload succeeds, so the signature
            // is always on the server before payment. On failure the alert is the only action and
            // no payment is attempted.
            if (msg.getResultStatus() == 0) {
                if (USAGE_TYPE == 3) {
                    // Revoke: device versions 4 and 3 send the IC card variant only if an IC card
                    // was read. Both variants carry the same order id, terminal id, track 2 data,
                    // operator password and location.
                    if ((IxdevoDevice.getDeviceVersionType() == 4 || IxdevoDevice.getDeviceVersionType() == 3)
                            && ixdevoDevice.isReadICCard()) {
                        Util.showProgressDialog(this, "提示", "正在提交支付请求，请等待...");

                        new CommunicationThread(device, commHandler, "ICCardRevokeTransRequest", IxdevoDevice.getOrderInfoModel().getMachOrderId(), ixdevoDevice.getMachInfoModel().getTerminalId(),
                                ixdevoDevice.getCardInfoModel().getTrack2Info(), ixdevoDevice.getMachInfoModel().getOperatorPass(), LocationManager.getXString(),
                                LocationManager.getYString()).start();
                    } else {
                        Util.showProgressDialog(this, "提示", "正在提交支付请求，请等待...");

                        new CommunicationThread(device, commHandler, "revokeTransRequest", IxdevoDevice.getOrderInfoModel().getMachOrderId(), ixdevoDevice.getMachInfoModel().getTerminalId(),
                                ixdevoDevice.getCardInfoModel().getTrack2Info(), ixdevoDevice.getMachInfoModel().getOperatorPass(), LocationManager.getXString(),
                                LocationManager.getYString()).start();
                    }
                } else if (USAGE_TYPE == 1) {
                    // Payment request choice, checked in order. Version 3 or 4 with an IC card
                    // read sends "ICCardPayRequest" with the card's tag values. Otherwise version
                    // 2, 3 or 4 sends "newPayRequest". Any other version sends "payRequest". For
                    // example, version 4 with a magnetic-stripe read falls through to
                    // "newPayRequest".
                    if ((IxdevoDevice.getDeviceVersionType() == 4 || IxdevoDevice.getDeviceVersionType() == 3)
                            && ixdevoDevice.isReadICCard()) {
                        String scriptJson = ixdevoDevice.getCardInfoModel().getAppCardSerialTagValue();
                        String tag9F10_55 = ixdevoDevice.getCardInfoModel().getTlv55Data();

                        Util.showProgressDialog(this, "提示", "正在提交支付请求，请等待...");

                        // The IC variant adds the card serial tag value and TLV 55 data after the
                        // host and port read from the device's pay config.
                        new CommunicationThread(device, commHandler, "ICCardPayRequest", IxdevoDevice.getOrderInfoModel().getMachOrderId(), new Integer(IxdevoDevice.getOrderInfoModel()
                                .getAmount()), ixdevoDevice.getMachInfoModel().getTerminalId(), ixdevoDevice.getCardInfoModel().getTrack2Info(), ixdevoDevice.getCardInfoModel().getCardPin(),
                                LocationManager.getXString(), LocationManager.getYString(),ixdevoDevice.getPayConfigHost(), ixdevoDevice.getPayConfigPort(), scriptJson, tag9F10_55).start();
                    } else if (IxdevoDevice.getDeviceVersionType() == 3
                            || IxdevoDevice.getDeviceVersionType() == 4
                            || IxdevoDevice.getDeviceVersionType() == 2) {

                        Util.showProgressDialog(this, "提示", "正在提交支付请求，请等待...");

                        new CommunicationThread(device, commHandler, "newPayRequest", IxdevoDevice.getOrderInfoModel().getMachOrderId(), new Integer(IxdevoDevice.getOrderInfoModel()
                                .getAmount()), ixdevoDevice.getMachInfoModel().getTerminalId(), ixdevoDevice.getCardInfoModel().getTrack2Info(), ixdevoDevice.getCardInfoModel().getCardPin(),
                                LocationManager.getXString(), LocationManager.getYString(), ixdevoDevice.getPayConfigHost(), ixdevoDevice.getPayConfigPort()).start();
                    } else {
                        Util.showProgressDialog(this, "提示", "正在提交支付请求，请等待...");

                        new CommunicationThread(device, commHandler, "payRequest", IxdevoDevice.getOrderInfoModel().getMachOrderId(), new Integer(IxdevoDevice.getOrderInfoModel().getAmount()),
                                ixdevoDevice.getMachInfoModel().getTerminalId(), ixdevoDevice.getCardInfoModel().getTrack2Info(), ixdevoDevice.getCardInfoModel().getCardPin(),
                                LocationManager.getXString(), LocationManager.getYString(), ixdevoDevice.getPayConfigHost(), ixdevoDevice.getPayConfigPort()).start();
                    }
                } else if (USAGE_TYPE == 4) {
                    // USAGE_TYPE 4 uses the same version and IC card selection, but calls the
                    // pinpad methods. These send the card number and no order id, amount or pay
                    // config host and port.
                    if ((IxdevoDevice.getDeviceVersionType() == 4 || IxdevoDevice.getDeviceVersionType() == 3)
                            && ixdevoDevice.isReadICCard()) {
                        String scriptJson = ixdevoDevice.getCardInfoModel().getAppCardSerialTagValue();
                        String tag9F10_55 = ixdevoDevice.getCardInfoModel().getTlv55Data();

                        Util.showProgressDialog(this, "提示", "正在提交支付请求，请等待...");

                        new CommunicationThread(device, commHandler, "ICCardPayByLeshuaWithPinpad", ixdevoDevice.getMachInfoModel().getTerminalId(), ixdevoDevice.getCardInfoModel().getTrack2Info(),
                                ixdevoDevice.getCardInfoModel().getCardPin(), LocationManager.getXString(), LocationManager.getYString(), scriptJson, tag9F10_55,
                                ixdevoDevice.getCardInfoModel().getCardNum()).start();
                    } else if (IxdevoDevice.getDeviceVersionType() == 3
                            || IxdevoDevice.getDeviceVersionType() == 4
                            || IxdevoDevice.getDeviceVersionType() == 2) {

                        Util.showProgressDialog(this, "提示", "正在提交支付请求，请等待...");

                        new CommunicationThread(device, commHandler, "newPayByLeshuaWithPinpad", ixdevoDevice.getMachInfoModel().getTerminalId(), ixdevoDevice.getCardInfoModel().getTrack2Info(),
                                ixdevoDevice.getCardInfoModel().getCardPin(), LocationManager.getXString(), LocationManager.getYString(), ixdevoDevice.getCardInfoModel().getCardNum()).start();
                    } else {

                        Util.showProgressDialog(this, "提示", "正在提交支付请求，请等待...");

                        new CommunicationThread(device, commHandler, "payByLeshuaWithPinpad", ixdevoDevice.getMachInfoModel().getTerminalId(), ixdevoDevice.getCardInfoModel().getTrack2Info(),
                                ixdevoDevice.getCardInfoModel().getCardPin(), LocationManager.getXString(), LocationManager.getYString(), ixdevoDevice.getCardInfoModel().getCardNum()).start();
                    }
                }
            } else {
                Util.alertInfo(this, msg);
            }
        } else if (msg.isMethod("payRequest")) {
            // The three pay request variants share one result handler, as do the three pinpad
            // variants and the two revoke variants.
            handlePayRequest(msg);
        } else if (msg.isMethod("newPayRequest")) {
            handlePayRequest(msg);
        } else if (msg.isMethod("ICCardPayRequest")) {
            handlePayRequest(msg);
        } else if (msg.isMethod("payByLeshuaWithPinpad")) {
            handlePayByLeShuaWithPinpad(msg);
        } else if (msg.isMethod("newPayByLeshuaWithPinpad")) {
            handlePayByLeShuaWithPinpad(msg);
        } else if (msg.isMethod("ICCardPayByLeshuaWithPinpad")) {
            handlePayByLeShuaWithPinpad(msg);
        } else if (msg.isMethod("revokeTransRequest")) {
            handleRevokeTrans(msg);
        } else if (msg.isMethod("ICCardRevokeTransRequest")) {
            handleRevokeTrans(msg);
        } else if (msg.isMethod("updateSelectConnectType")) {
            // The device type is saved only on success, so after a failed report
            // updateSelectConnectType will try again on a later confirm.
            if (msg.getResultStatus() == 0) {
                settingsForNormal.edit().putString("localUpdateConnectType", String.valueOf(ixdevoDevice.getDeviceType())).commit();
            }
        }
    }

    /**
     * Handles the reply to any of the three pay request variants. In every outcome the card script
     * is set before ReadCardThread.downTransResult is called. A failed reply also marks the
     * device's pay config as failed before the status code picks which dialog to show.
     */
    private void handlePayRequest(ResultModel msg) {
        if (msg.getResultStatus() == 0) {
            PayResultBean result = (PayResultBean) msg.getObject();

            // A status 0 reply without a result object is treated as a failure and ends with the
            // busy alert in the else branch.
            if (result != null) {
                // Field 55 from the server becomes the card script before downTransResult, and
                // only this branch takes the script from the reply.
                ixdevoDevice.getCardInfoModel().setCardScript(result.getIc_field_55());
                ReadCardThread.downTransResult();

                IxdevoDevice.getOrderInfoModel().setAuthorizationNo(result.getAuthorize_code());
                IxdevoDevice.getOrderInfoModel().setCardBank(result.getCard_bank());
                IxdevoDevice.getOrderInfoModel().setCardId(result.getCard_id());
                IxdevoDevice.getOrderInfoModel().setCardValidateData(result.getCard_valid());
                IxdevoDevice.getOrderInfoModel().setOrderQueryNo(result.getPay_order_id());
                IxdevoDevice.getOrderInfoModel().setReferId(result.getReference_number());
                IxdevoDevice.getOrderInfoModel().setTransactionTime(result.getTransaction_time());
                IxdevoDevice.getOrderInfoModel().setPinpadId(result.getPinpad_uuid());
                IxdevoDevice.getOrderInfoModel().setOwner_name(result.getOwner_name());
                IxdevoDevice.getOrderInfoModel().setIncome_bank_id(result.getIncome_bank_id());
                IxdevoDevice.getOrderInfoModel().setTrans_seq(result.getTrans_seq());
                IxdevoDevice.getOrderInfoModel().setMerchant_number(result.getMerchant_number());
                IxdevoDevice.getOrderInfoModel().setCups_flag(result.getCups_flag());
                IxdevoDevice.getOrderInfoModel().setCups_merchant_id(result.getCups_merchant_id());
                IxdevoDevice.getOrderInfoModel().setCups_merchant_name(result.getCups_merchant_name());

                // The success status goes into the shared order model, where any later reader of
                // the model will see it.
                IxdevoDevice.getOrderInfoModel().setStatus(OrderInfoModel.TRANSACTION_PAY_SUCCUSE);
                // The callback bundle is filled before setResult, so the intent returned to the
                // caller carries these keys with "error_code" set to "0". Note that "batch_id"
                // takes the authorization code and "terminal_id" takes the pinpad uuid.
                IxdevoDevice.getCallBackReturnIntentBundle().put("batch_id", result.getAuthorize_code());
                IxdevoDevice.getCallBackReturnIntentBundle().put("transaction_time", result.getTransaction_time());
                IxdevoDevice.getCallBackReturnIntentBundle().put("reference_id", result.getReference_number());
                IxdevoDevice.getCallBackReturnIntentBundle().put("bank_name", result.getCard_bank());
                IxdevoDevice.getCallBackReturnIntentBundle().put("terminal_id", result.getPinpad_uuid());
                IxdevoDevice.getCallBackReturnIntentBundle().put("bank_no", Util.convertCardIdWithStar(result.getCard_id()));
                IxdevoDevice.getCallBackReturnIntentBundle().put("error_code", "0");
                setResult(RESULT_OK, IxdevoDevice.getCallBackReturnIntent());

                // The dialog cannot be dismissed with back, so the user must press the button,
                // which leaves through Util.exit.
                new AlertDialog.Builder(context).setTitle("提示").setMessage("支付成功！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                        Util.exit(_this, device, deviceIndex);
                    }

                }).setCancelable(false).show();
            } else {
                // With no result object, a fixed card script is set instead of the server's field
                // 55. The busy alert's handler then exits the flow.
                ixdevoDevice.getCardInfoModel().setCardScript("910A00000000000000003033");
                ReadCardThread.downTransResult();
                Util.alertInfo(this, "系统繁忙，请稍后再试！", new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        Util.exit(_this, device, deviceIndex);
                    }
                });
            }
        } else {
            // Runs for every non-zero status before the specific branches below.
            ixdevoDevice.updatePayConfigFailed();
            // Status -999 offers a choice between retrying the same payment and swiping the card
            // again.
            if (msg.getResultStatus() == -999) {
                ixdevoDevice.getCardInfoModel().setCardScript("910A00000000000000003033");
                ReadCardThread.downTransResult();
                new AlertDialog.Builder(context).setTitle("网络超时").setMessage("支付请求失败，请重试!").setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                        // The retry repeats the USAGE_TYPE 1 request choice from handleCommand,
                        // using the same version and IC card checks. It sends the pay request
                        // directly, so the signature is not uploaded again. Its reply comes back
                        // through handleCommand into this method.
                        if ((IxdevoDevice.getDeviceVersionType() == 4 || IxdevoDevice.getDeviceVersionType() == 3)
                                && ixdevoDevice.isReadICCard()) {
                            String scriptJson = ixdevoDevice.getCardInfoModel().getAppCardSerialTagValue();
                            String tag9F10_55 = ixdevoDevice.getCardInfoModel().getTlv55Data();

                            Util.showProgressDialog(_this, "提示", "正在提交支付请求，请等待...");

                            new CommunicationThread(device, commHandler, "ICCardPayRequest", IxdevoDevice.getOrderInfoModel().getMachOrderId(), new Integer(IxdevoDevice.getOrderInfoModel()
                                    .getAmount()), ixdevoDevice.getMachInfoModel().getTerminalId(), ixdevoDevice.getCardInfoModel().getTrack2Info(), ixdevoDevice.getCardInfoModel().getCardPin(),
                                    LocationManager.getXString(), LocationManager.getYString(), ixdevoDevice.getPayConfigHost(), ixdevoDevice.getPayConfigPort(), scriptJson, tag9F10_55)
                                    .start();
                        } else if (IxdevoDevice.getDeviceVersionType() == 3
                                || IxdevoDevice.getDeviceVersionType() == 4
                                || IxdevoDevice.getDeviceVersionType() == 2) {

                            Util.showProgressDialog(_this, "提示", "正在提交支付请求，请等待...");

                            new CommunicationThread(device, commHandler, "newPayRequest", IxdevoDevice.getOrderInfoModel().getMachOrderId(), new Integer(IxdevoDevice.getOrderInfoModel()
                                    .getAmount()), ixdevoDevice.getMachInfoModel().getTerminalId(), ixdevoDevice.getCardInfoModel().getTrack2Info(), ixdevoDevice.getCardInfoModel().getCardPin(),
                                    LocationManager.getXString(), LocationManager.getYString(), ixdevoDevice.getPayConfigHost(), ixdevoDevice.getPayConfigPort()).start();
                        } else {

                            Util.showProgressDialog(_this, "提示", "正在提交支付请求，请等待...");

                            new CommunicationThread(device, commHandler, "payRequest", IxdevoDevice.getOrderInfoModel().getMachOrderId(),
                                    new Integer(IxdevoDevice.getOrderInfoModel().getAmount()), ixdevoDevice.getMachInfoModel().getTerminalId(), ixdevoDevice.getCardInfoModel().getTrack2Info(),
                                    ixdevoDevice.getCardInfoModel().getCardPin(), LocationManager.getXString(), LocationManager.getYString(), ixdevoDevice.getPayConfigHost(),
                                    ixdevoDevice.getPayConfigPort()).start();
                        }
                    }
                }).setNegativeButton("重新刷卡", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                        _this.startActivity(ReadCardAndPasswordActivity.class);

                    }
                }).show();
            } else if (msg.getResultStatus() == -2007) {
                // Status -2007 sets the same fixed script. After the alert, it opens the connect
                // type selection screen instead of card reading.
                ixdevoDevice.getCardInfoModel().setCardScript("910A00000000000000003033");
                ReadCardThread.downTransResult();
                Util.alertInfo(context, msg, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        _this.startActivity(ChooseConnectTypeActivity.class);
                    }
                });

            } else {
                ixdevoDevice.getCardInfoModel().setCardScript("910A00000000000000003033");
                ReadCardThread.downTransResult();
                // When both the error message and the error tip are null or empty, the dialog
                // shows the raw status code. For example, status -1 shows "操作失败,状态码(-1)".
                // Otherwise the tip becomes the title and the message becomes the body.
                if ((msg.getErrorMsg() == null || msg.getErrorMsg().equals("")) && (msg.getErrorTip() == null || msg.getErrorTip().equals(""))) {
                    // Both dialog forms lead only back to ReadCardAndPasswordActivity, and neither
                    // sets a cancelable flag.
                    new AlertDialog.Builder(context).setTitle("提示").setMessage("操作失败,状态码(" + msg.getResultStatus() + ")").setPositiveButton("重新刷卡", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                            _this.startActivity(ReadCardAndPasswordActivity.class);

                        }
                    }).show();
                } else {
                    new AlertDialog.Builder(context).setTitle(msg.getErrorTip()).setMessage(msg.getErrorMsg()).setPositiveButton("重新刷卡", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                            _this.startActivity(ReadCardAndPasswordActivity.class);
                        }
                    }).show();
                }
            }
        }
    }

    /**
     * Handles the reply to either revoke variant.
     */
    private void handleRevokeTrans(ResultModel msg) {
        if (msg.isResultStatus(0)) {
            IxdevoDevice.getOrderInfoModel().setStatus(OrderInfoModel.TRANSACTION_REVOKE_SUCCUSE);
            // The pinpad id is read by key from the reply rather than from a result object as in
            // handlePayRequest.
            IxdevoDevice.getOrderInfoModel().setPinpadId(msg.getString("pinpad_uuid"));

            // A successful revoke switches the inherited USAGE_TYPE to 3, which later confirms on
            // this screen read.
            USAGE_TYPE = 3;
        } else {
            // On failure, once the alert is handled, the user is sent back to card reading.
            Util.alertInfo(_this, msg, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _this.startActivity(ReadCardAndPasswordActivity.class);
                }
            });
        }
    }

    private void handlePayByLeShuaWithPinpad(ResultModel msg) {

    }

    // 发送签名
    private void sendAutograph() {
        // The signature bitmap from the order model is turned into bytes and Base64 encoded over
        // its full length. The resulting string is sent under the name pinpadId as the request's
        // third argument.
        byte[] b = Util.bitmapToBytes(IxdevoDevice.getOrderInfoModel().getSignature());
        String pinpadId = Base64.encode(b, 0, b.length);
        String merchantId = ixdevoDevice.getMachInfoModel().getMachId();
        String orderId = IxdevoDevice.getOrderInfoModel().getMachOrderId();

        // By default the machine id and the machine order id identify the order. USAGE_TYPE 4
        // instead uses the merchant ID and the order query number stored in the order model.
        if (USAGE_TYPE == 4) {
            merchantId = IxdevoDevice.getOrderInfoModel().getMerchantID();
            orderId = IxdevoDevice.getOrderInfoModel().getOrderQueryNo();
        }

        // USAGE_TYPE 1, 3, 4 and 6 show the payment wording. Any other type shows a generic
        // processing message, and both dialogs can be cancelled.
        if ((USAGE_TYPE == 4) || (USAGE_TYPE == 1) || (USAGE_TYPE == 3) || (USAGE_TYPE == 6)) {
            Util.showCancelableProgressDialog(_this, "提示", "正在提交支付请求，请等待...");
        } else {
            Util.showCancelableProgressDialog(_this, "提示", "正在处理，请等待...");
        }

        // The reply is handled in the "sendTransactionSign" branch of handleCommand, which starts
        // the payment or revoke request.
        new CommunicationThread(this.device, commHandler, "sendTransactionSign", merchantId, orderId, pinpadId).start();
    }
}
