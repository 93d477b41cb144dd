package com.fenretix.wyeepay.print_sunmi;

import a.a.a.a_2;
import a.a.a.b;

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

public class PrintContraller extends a_2.a_3 {

    private static final String TAG = "PrintContoller";
    public static final int SUCCESS = 1312;
    public static final int FINISH = 1313;

    enum Align {
        LEFT(0), CENTER(1), RIGHT(2);

        private final int value;

        Align(int value) {
            this.value = value;
        }
    }

    b mService;

    private ServiceConnection connService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = b.a_2.a(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    private Activity activity;
    private Handler handler;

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

    public void printReceipt(final ReceiptInfoBean receiptInfoBean) {
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                printReceiptList(receiptInfoBean);
            }
        });
    }

    final void printReceiptList(ReceiptInfoBean receiptInfoBean) {
        try {
            Thread.sleep(1000);
            //title
            mService.b(Align.CENTER.value, PrintContraller.this);  // align title
            mService.a(24.0F, PrintContraller.this);   //size
            mService.b("", PrintContraller.this);

            mService.b(Align.LEFT.value, PrintContraller.this);
            mService.a(18.0F, PrintContraller.this);
            mService.b(activity.getString(R.string.divice_no) + '\n', PrintContraller.this);
            mService.b(Align.CENTER.value, PrintContraller.this);
            mService.a(24.0F, PrintContraller.this);   //size
            mService.b(receiptInfoBean.terminalNo + '\n', PrintContraller.this);

            mService.b(Align.LEFT.value, PrintContraller.this);
            mService.a(18.0F, PrintContraller.this);
            mService.b(activity.getString(R.string.card_info) + '\n', PrintContraller.this);
            mService.b(Align.CENTER.value, PrintContraller.this);
            mService.a(24.0F, PrintContraller.this);   //size
            mService.b(receiptInfoBean.cardNo + '\n', PrintContraller.this);

            mService.b(Align.LEFT.value, PrintContraller.this);
            mService.a(18.0F, PrintContraller.this);
            mService.b(activity.getString(R.string.trans_type) + '\n', PrintContraller.this);
            mService.b(Align.CENTER.value, PrintContraller.this);
            mService.a(24.0F, PrintContraller.this);
            mService.b(receiptInfoBean.tradeType + '\n', PrintContraller.this);

            mService.b(Align.LEFT.value, PrintContraller.this);
            mService.a(18.0F, PrintContraller.this);
            mService.b(activity.getString(R.string.voucher_no) + '\n', PrintContraller.this);
            mService.b(Align.CENTER.value, PrintContraller.this);
            mService.a(24.0F, PrintContraller.this);   //size
            mService.b(receiptInfoBean.voucherNo + '\n', PrintContraller.this);

            mService.b(Align.LEFT.value, PrintContraller.this);
            mService.a(18.0F, PrintContraller.this);
            mService.b(activity.getString(R.string.print_data) + '\n', PrintContraller.this);
            mService.b(Align.CENTER.value, PrintContraller.this);
            mService.a(24.0F, PrintContraller.this);
            mService.b(receiptInfoBean.tradeDate + '\n', PrintContraller.this);

            mService.b(Align.LEFT.value, PrintContraller.this);
            mService.a(18.0F, PrintContraller.this);
            mService.b(activity.getString(R.string.trading_status) + '\n', PrintContraller.this);
            mService.b(Align.CENTER.value, PrintContraller.this);
            mService.a(24.0F, PrintContraller.this);   //size
            mService.b(activity.getString(R.string.trade_success_space) + '\n', PrintContraller.this);

            mService.b(Align.LEFT.value, PrintContraller.this);
            mService.a(18.0F, PrintContraller.this);
            mService.b(activity.getString(R.string.pay_amount) + '\n', PrintContraller.this);
            mService.b(Align.CENTER.value, PrintContraller.this);
            mService.a(24.0F, PrintContraller.this);   //size
            mService.b(String.format("", receiptInfoBean.amount), PrintContraller.this);

            mService.b("", PrintContraller.this);

            mService.b(Align.LEFT.value, PrintContraller.this);
            mService.a(18.0F, PrintContraller.this);
            mService.b(activity.getString(R.string.cardholder_copy) + '\n', PrintContraller.this);

            mService.a(4, PrintContraller.this);
            handler.sendEmptyMessage(FINISH);

        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void printOrder(final List<GoodsInfoBean> goodsInfoBeans, final String... infos) {
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                printOrderList(goodsInfoBeans, infos);
            }
        });
    }


    final void printOrderList(List<GoodsInfoBean> goodsInfoBeans, String... infos) {
        try {
            //title
            mService.b(Align.CENTER.value, PrintContraller.this);  // align title
            mService.a(30.0F, PrintContraller.this);    //size
            mService.a(2, PrintContraller.this);
            mService.b(activity.getString(R.string.intelligent_title) + '\n', PrintContraller.this);

            mService.a(1, PrintContraller.this);
            mService.a(24.0F, PrintContraller.this);   //size
            mService.b("", PrintContraller.this);

            mService.b(Align.LEFT.value, PrintContraller.this);
            mService.b(infos[0] + '\n', PrintContraller.this);

            mService.b(activity.getString(R.string.time) + infos[1] + '\n', PrintContraller.this);

            mService.a(1, PrintContraller.this);
            mService.b(activity.getString(R.string.order_no) + infos[2] + '\n', PrintContraller.this);

            mService.b(activity.getString(R.string.goods_name) + '\n', PrintContraller.this);
            mService.b(Align.CENTER.value, PrintContraller.this);
            mService.b(activity.getString(R.string.money_info) + '\n', PrintContraller.this);

            for (GoodsInfoBean goodsInfoBean : goodsInfoBeans) {
                mService.b(Align.LEFT.value, PrintContraller.this);
                mService.b(goodsInfoBean.goodsName + '\n', PrintContraller.this);
                mService.b(Align.CENTER.value, PrintContraller.this);
                mService.b(String.format("", goodsInfoBean.goodsAmount, Integer.valueOf(goodsInfoBean.mallCount)), PrintContraller.this);

            }

            mService.b("", PrintContraller.this);

            mService.b(Align.LEFT.value, PrintContraller.this);
            mService.a(1, PrintContraller.this);
            mService.a(30.0F, PrintContraller.this);   //size
            mService.b(String.format("", activity.getString(R.string.total_amount), infos[3]), PrintContraller.this);

            mService.a(1, PrintContraller.this);
            mService.a(24.0F, PrintContraller.this);   //size
            mService.b(activity.getString(R.string.foot_alert), PrintContraller.this);

            mService.a(4, PrintContraller.this);
            handler.sendEmptyMessage(SUCCESS);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public ServiceConnection getConnService() {
        return connService;
    }
}
