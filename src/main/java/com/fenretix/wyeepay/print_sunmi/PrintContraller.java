/*
 * Drives a receipt printer through a bound AIDL service, laying out either a payment receipt or a
 * goods order as a sequence of alignment, font-size, text and line-feed commands. The caller must
 * first bind the service with the connection returned by getConnService, because
 * onServiceConnected is the only place mService gets a value. The public print methods hand the
 * work to the shared thread pool, so the remote calls run off the caller's thread. When a job
 * finishes it posts FINISH or SUCCESS to the handler given to the constructor, and each command
 * reports back through this object's own ICallback methods.
 */
package com.fenretix.wyeepay.print_sunmi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsInfoBean;
import com.fenretix.wyeepay.engine.data.order.bean.ReceiptInfoBean;

import java.util.List;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * Extends ICallback.Stub so the same object drives the printer and is passed as the callback
 * argument of every service command.
 */
public class PrintContraller extends ICallback.Stub {

    private static final String TAG = "PrintContoller";
    /**
     * The handler gets SUCCESS after an order finishes printing and FINISH after a receipt does,
     * so it can tell the two jobs apart by message code.
     */
    public static final int SUCCESS = 1312;
    public static final int FINISH = 1313;

    /**
     * Each value is the integer code passed to setAlignment: 0 for left, 1 for center, 2 for
     * right.
     */
    enum Align {
        LEFT(0), CENTER(1), RIGHT(2);

        private final int value;

        Align(int value) {
            this.value = value;
        }
    }

    /**
     * Null until the service connects and set back to null on disconnect. It is written from the
     * connection callbacks and read from pool threads.
     */
    IWoyouService mService;

    private ServiceConnection connService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IWoyouService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // A print job needs the service to be connected again before it runs.
            mService = null;
        }
    };

    private Activity activity;
    private Handler handler;

    /**
     * The activity supplies string resources and runOnUiThread. The handler only receives the
     * completion codes.
     */
    public PrintContraller(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onRunResult(boolean isSuccess) throws RemoteException {
        Log.d(TAG, isSuccess ? "print success" : "print missing");
    }

    @Override
    public void onReturnString(String result) throws RemoteException {
        Log.d(TAG, result);
    }

    @Override
    public void onRaiseException(int code, String msg) throws RemoteException {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    /**
     * Returns at once and the receipt prints on a pool thread. The bean's fields are read when
     * that thread reaches them, not at call time.
     */
    public void printReceipt(final ReceiptInfoBean receiptInfoBean) {
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                printReceiptList(receiptInfoBean);
            }
        });
    }

    /**
     * Prints each field as a pair: a left-aligned 18pt label from resources, then its value
     * centered at 24pt. Every pair sets alignment and size itself, so reordering or removing a
     * pair leaves the next pair's formatting unchanged.
     */
    final void printReceiptList(ReceiptInfoBean receiptInfoBean) {
        try {
            // Blocks this pool thread for one second before the first command. An interrupt during
            // the wait skips the whole receipt and sends no message.
            Thread.sleep(1000);
            //title
            mService.setAlignment(Align.CENTER.value, PrintContraller.this);  // align title
            mService.setFontSize(24.0F, PrintContraller.this);   //size
            mService.printText("", PrintContraller.this);

            mService.setAlignment(Align.LEFT.value, PrintContraller.this);
            mService.setFontSize(18.0F, PrintContraller.this);
            mService.printText(activity.getString(R.string.divice_no) + '\n', PrintContraller.this);
            mService.setAlignment(Align.CENTER.value, PrintContraller.this);
            mService.setFontSize(24.0F, PrintContraller.this);   //size
            mService.printText(receiptInfoBean.terminalNo + '\n', PrintContraller.this);

            mService.setAlignment(Align.LEFT.value, PrintContraller.this);
            mService.setFontSize(18.0F, PrintContraller.this);
            mService.printText(activity.getString(R.string.card_info) + '\n', PrintContraller.this);
            mService.setAlignment(Align.CENTER.value, PrintContraller.this);
            mService.setFontSize(24.0F, PrintContraller.this);   //size
            mService.printText(receiptInfoBean.cardNo + '\n', PrintContraller.this);

            mService.setAlignment(Align.LEFT.value, PrintContraller.this);
            mService.setFontSize(18.0F, PrintContraller.this);
            mService.printText(activity.getString(R.string.trans_type) + '\n', PrintContraller.this);
            mService.setAlignment(Align.CENTER.value, PrintContraller.this);
            mService.setFontSize(24.0F, PrintContraller.this);
            mService.printText(receiptInfoBean.tradeType + '\n', PrintContraller.this);

            mService.setAlignment(Align.LEFT.value, PrintContraller.this);
            mService.setFontSize(18.0F, PrintContraller.this);
            mService.printText(activity.getString(R.string.voucher_no) + '\n', PrintContraller.this);
            mService.setAlignment(Align.CENTER.value, PrintContraller.this);
            mService.setFontSize(24.0F, PrintContraller.this);   //size
            mService.printText(receiptInfoBean.voucherNo + '\n', PrintContraller.this);

            mService.setAlignment(Align.LEFT.value, PrintContraller.this);
            mService.setFontSize(18.0F, PrintContraller.this);
            mService.printText(activity.getString(R.string.print_data) + '\n', PrintContraller.this);
            mService.setAlignment(Align.CENTER.value, PrintContraller.this);
            mService.setFontSize(24.0F, PrintContraller.this);
            mService.printText(receiptInfoBean.tradeDate + '\n', PrintContraller.this);

            mService.setAlignment(Align.LEFT.value, PrintContraller.this);
            mService.setFontSize(18.0F, PrintContraller.this);
            mService.printText(activity.getString(R.string.trading_status) + '\n', PrintContraller.this);
            mService.setAlignment(Align.CENTER.value, PrintContraller.this);
            mService.setFontSize(24.0F, PrintContraller.this);   //size
            // The status line is always the fixed success string from resources, not a field of
            // the bean.
            mService.printText(activity.getString(R.string.trade_success_space) + '\n', PrintContraller.this);

            mService.setAlignment(Align.LEFT.value, PrintContraller.this);
            mService.setFontSize(18.0F, PrintContraller.this);
            mService.printText(activity.getString(R.string.pay_amount) + '\n', PrintContraller.this);
            mService.setAlignment(Align.CENTER.value, PrintContraller.this);
            mService.setFontSize(24.0F, PrintContraller.this);   //size
            mService.printText(String.format("", receiptInfoBean.amount), PrintContraller.this);

            mService.printText("", PrintContraller.this);

            mService.setAlignment(Align.LEFT.value, PrintContraller.this);
            mService.setFontSize(18.0F, PrintContraller.this);
            // The closing copy label goes back to left alignment at 18pt after the centered
            // amount.
            mService.printText(activity.getString(R.string.cardholder_copy) + '\n', PrintContraller.this);

            // Feeds four blank lines after the last text.
            mService.lineWrap(4, PrintContraller.this);
            // Reached only if every command returned without a RemoteException. Otherwise the
            // catch prints the stack trace, the remaining commands are skipped and the handler
            // hears nothing.
            handler.sendEmptyMessage(FINISH);

        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The infos values are positional and at least four are needed: [0] is a header line, [1]
     * follows the time label, [2] follows the order-number label, and [3] is formatted with the
     * total-amount label.
     */
    public void printOrder(final List<GoodsInfoBean> goodsInfoBeans, final String... infos) {
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                printOrderList(goodsInfoBeans, infos);
            }
        });
    }


    /**
     * Prints the 30pt title, the 24pt header lines from infos, the column headings, one pair of
     * lines per item, then the total at 30pt and the footer at 24pt.
     */
    final void printOrderList(List<GoodsInfoBean> goodsInfoBeans, String... infos) {
        try {
            //title
            mService.setAlignment(Align.CENTER.value, PrintContraller.this);  // align title
            mService.setFontSize(30.0F, PrintContraller.this);    //size
            mService.lineWrap(2, PrintContraller.this);
            mService.printText(activity.getString(R.string.intelligent_title) + '\n', PrintContraller.this);

            mService.lineWrap(1, PrintContraller.this);
            mService.setFontSize(24.0F, PrintContraller.this);   //size
            mService.printText("", PrintContraller.this);

            mService.setAlignment(Align.LEFT.value, PrintContraller.this);
            // Alignment switches to left here, but the font size stays at the 24pt set above for
            // all lines up to the total.
            mService.printText(infos[0] + '\n', PrintContraller.this);

            mService.printText(activity.getString(R.string.time) + infos[1] + '\n', PrintContraller.this);

            mService.lineWrap(1, PrintContraller.this);
            mService.printText(activity.getString(R.string.order_no) + infos[2] + '\n', PrintContraller.this);

            mService.printText(activity.getString(R.string.goods_name) + '\n', PrintContraller.this);
            mService.setAlignment(Align.CENTER.value, PrintContraller.this);
            mService.printText(activity.getString(R.string.money_info) + '\n', PrintContraller.this);

            // Each item prints its name left-aligned, then a centered line built from its amount
            // and count. An empty list prints the headings with no item lines.
            for (GoodsInfoBean goodsInfoBean : goodsInfoBeans) {
                mService.setAlignment(Align.LEFT.value, PrintContraller.this);
                mService.printText(goodsInfoBean.goodsName + '\n', PrintContraller.this);
                mService.setAlignment(Align.CENTER.value, PrintContraller.this);
                // mallCount is boxed to an Integer so it can be passed as a format argument next
                // to goodsAmount.
                mService.printText(String.format("", goodsInfoBean.goodsAmount, Integer.valueOf(goodsInfoBean.mallCount)), PrintContraller.this);

            }

            mService.printText("", PrintContraller.this);

            mService.setAlignment(Align.LEFT.value, PrintContraller.this);
            mService.lineWrap(1, PrintContraller.this);
            // Only the total line is enlarged back to 30pt; the footer then returns to 24pt.
            mService.setFontSize(30.0F, PrintContraller.this);   //size
            mService.printText(String.format("", activity.getString(R.string.total_amount), infos[3]), PrintContraller.this);

            mService.lineWrap(1, PrintContraller.this);
            mService.setFontSize(24.0F, PrintContraller.this);   //size
            mService.printText(activity.getString(R.string.foot_alert), PrintContraller.this);

            mService.lineWrap(4, PrintContraller.this);
            // Sent only when every command succeeded. A RemoteException skips the remaining
            // commands and the handler gets no message.
            handler.sendEmptyMessage(SUCCESS);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the one connection instance, so binding and unbinding with it update the same
     * mService.
     */
    public ServiceConnection getConnService() {
        return connService;
    }
}
