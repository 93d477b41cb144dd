/*
 * Shows one mall order from the intent, offers its next action (ship, pay or edit the address) and
 * prints it on one of three printer paths. onCreate registers the print broadcast receiver, asks
 * OrderManager for the order's card-payment receipt, fills the views from detailsBean and binds
 * the print_sunmi service. The receipt reaches receiptInfoBean through a callback, and each print
 * path adds a second, card-receipt print only when that bean and its cardNo are set. The
 * "UMENG_CHANNEL" meta-data picks the path, and printing is offered only for NOT_SEND orders. The
 * MallS600 path keeps its stage in isPrintFinish, isAgain and printDatas, which printOrderList,
 * bluetoothPrint, onActivityResult and MyBroadcastReceiver pass from one step to the next.
 */
package com.fenretix.wyeepay.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.pos.printer.MacParams;
import com.app.pos.printer.PrintResult;
import com.app.pos.printer.Printer2;
import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.adapter.OrderDetailsAdapter;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsInfoBean;
import com.fenretix.wyeepay.engine.data.order.OrderManager;
import com.fenretix.wyeepay.engine.data.order.bean.MallAddressBean;
import com.fenretix.wyeepay.engine.data.order.bean.MallOrderBean;
import com.fenretix.wyeepay.engine.data.order.bean.OrderCreateResponse;
import com.fenretix.wyeepay.engine.data.order.bean.OrderDetailsBean;
import com.fenretix.wyeepay.engine.data.order.bean.ReceiptInfoBean;
import com.fenretix.wyeepay.engine.data.order.bean.ReceiptResultResponse;
import com.fenretix.wyeepay.engine.data.shop.ShopManager;
import com.fenretix.wyeepay.print_newland.PrinterCtr;
import com.fenretix.wyeepay.print_s600.BluetoothService;
import com.fenretix.wyeepay.print_s600.DeviceListActivity;
import com.fenretix.wyeepay.print_s600.ReceiptPrintDataManager;
import com.fenretix.wyeepay.print_s600.WaitingDialog;
import com.fenretix.wyeepay.print_sunmi.PrintContraller;
import com.fenretix.wyeepay.util.MetaUtil;
import com.fenretix.wyeepay.util.UILibrary;
import com.printer.bluetooth.PrinterThread;
import com.printer.bluetooth.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.join.image.util.JoinImage;

/**
 * Shows one mall order and lets the user ship it, pay for it or edit its address, depending on its
 * status. It prints the order through one of three printer paths, chosen by the channel meta-data.
 * The intent must carry a "detailsBean" whose mallOrderBean is set.
 */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for MallAddressActivity, matched in onActivityResult to replace the address and
     * redraw. The Bluetooth steps use the literal codes 30 and 31 and the ship screen uses 2, so a
     * new request code must avoid those values.
     */
    private static final int REQUEST_MALL_ADDRESS = 1;

    private TextView statusText;//订单状态
    private Button statusBtn;//操作按钮
    private TextView timeText;//下单时间
    private TextView orderIdText;//订单号
    private TextView moneyText;//总计金额
    private TextView payTypeText;//支付类型
    private TextView agencyTypeText;//代销方式
    private TextView expressNoText;//快递单号
    private TextView recipientsText;//收件人
    private TextView phoneText;//收件人电话
    private TextView addressText;//收件人地址
    private Button editBtn;//编辑按钮
    private TextView numText;//商品件数
    private TextView allMoneyText;//商品总金额
    private ListView listView;
    private OrderDetailsAdapter adapter;
    private LinearLayout rightLayout;//右侧布局
    private TextView rightText;//右侧布局text
    /**
     * Set once from the intent in onCreate. onActivityResult replaces only its mallAddressBean,
     * and every view and print path reads the order from here.
     */
    OrderDetailsBean detailsBean;
    /**
     * Shows receiverMemebr; initData hides it when that field is null.
     */
    private TextView moneyReciever;

    /**
     * Printing dialog for the MallS600 path. The receiver creates it two seconds after a
     * connection and dismisses it on failure or when the sequence ends.
     */
    Dialog dialog;
    /**
     * Created in sunMiPrint with this activity's handler. Its ServiceConnection is used by both
     * bindService and the unbindService in onDestroy, and it does the printing for the MallSunmi
     * channel.
     */
    PrintContraller printContraller;
    /**
     * Registered in initPrintInfo for BluetoothService.PRINT_BROAD and unregistered in onDestroy.
     */
    MyBroadcastReceiver broadcastReceiver;

    /**
     * Read only by bluetoothPrint, to check whether Bluetooth is on before connecting or printing.
     */
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Comes from the isShow extra and defaults to true. When it is false, the status button stays
     * hidden for every order state, because initData only ever hides that button.
     */
    private boolean isShow = true;//是否显示按钮
    /**
     * Shown while BluetoothService connects to the chosen device. The receiver dismisses it on the
     * next broadcast, whatever state that broadcast reports.
     */
    private Dialog connectionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_details_layout);
        // Read before any init step. getReceipt dereferences detailsBean, so it cannot be null
        // here, even though initData checks for null.
        detailsBean = (OrderDetailsBean) getIntent().getSerializableExtra("detailsBean");
        isShow = getIntent().getBooleanExtra("isShow", true);
        // Runs before initComponent. It registers the print broadcast receiver; the S600 image is
        // built when printing starts (printOrderList).
        initPrintInfo();
        // Starts the receipt request. receiptInfoBean stays null until the callback sets it, and
        // until then every print path prints only the order.
        getReceipt();
        // Must run before initData, which writes into the views looked up here.
        initComponent();
        initData();
        // The MallSunmi print button, the handler and onDestroy all use the printContraller
        // created here.
        sunMiPrint();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initPrintInfo() {
        // Get local Bluetooth adapter
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        broadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(BluetoothService.PRINT_BROAD);
        // API 33 added the registerReceiver overload that takes an export flag.
        // RECEIVER_NOT_EXPORTED delivers only broadcasts sent from within this app, and older
        // versions fall back to the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    //初始化界面
    private void initComponent() {
        initTitle();
        statusText = (TextView) findViewById(R.id.order_details_status_text);
        statusBtn = (Button) findViewById(R.id.order_details_status_btn);
        // This sets only the starting visibility. initData later hides the button for SUCCESS,
        // CANCEL and SEND, and no code here makes it visible again.
        if (isShow) {
            statusBtn.setVisibility(View.VISIBLE);
        } else {
            statusBtn.setVisibility(View.GONE);
        }
        statusBtn.setOnClickListener(this);
        timeText = (TextView) findViewById(R.id.order_details_time_text);
        orderIdText = (TextView) findViewById(R.id.order_details_number_text);
        moneyText = (TextView) findViewById(R.id.order_details_money_text);
        payTypeText = (TextView) findViewById(R.id.order_details_pay_type);
        agencyTypeText = (TextView) findViewById(R.id.order_details_agency_type);
        expressNoText = (TextView) findViewById(R.id.order_details_express_text);
        recipientsText = (TextView) findViewById(R.id.order_details_recipients_text);
        editBtn = (Button) findViewById(R.id.order_details_edit_btn);
        moneyReciever = (TextView) findViewById(R.id.order_details_money_reciever);
        editBtn.setOnClickListener(this);
        phoneText = (TextView) findViewById(R.id.order_details_phone_text);
        addressText = (TextView) findViewById(R.id.order_details_address_text);
        numText = (TextView) findViewById(R.id.order_details_num);
        allMoneyText = (TextView) findViewById(R.id.order_details_all_money);
        listView = (ListView) findViewById(R.id.order_details_listview);
    }

    //初始化title
    private void initTitle() {
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.order_details);
        rightText = (TextView) findViewById(R.id.title_right_text_layout_text);
        LinearLayout leftLayout = (LinearLayout) findViewById(R.id.title_left_btn);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Home shortcut in the title bar. checkPrint hides it for the three printing channels and
        // shows the print text layout in its place.
        rightLayout = (LinearLayout) findViewById(R.id.title_right_image_layout);
        rightLayout.setVisibility(View.VISIBLE);
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // IsActivityOpened and ExitToActivityBefore come from BaseActivity. When
                // MainActivity is not already open, a new one is started and this screen finishes.
                if (IsActivityOpened(MainActivity.class)) {
                    ExitToActivityBefore(MainActivity.class);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(OrderDetailsActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    //初始化数据
    private void initData() {
        // onActivityResult also reruns this after an address edit, so it rewrites the views and
        // rebuilds the adapter each time. The total starts again from zero because allMoneyPrice
        // is local.
        if (detailsBean != null) {
            double allMoneyPrice = 0;
            if (detailsBean.mallOrderBean != null) {
                // A null status makes each equals call throw NullPointerException. A status
                // outside the five listed leaves the status text, the status button and the edit
                // button as they were.
                if (detailsBean.mallOrderBean.status.equals("NOT_SEND")) {//待发货
                    findViewById(R.id.order_details_mall_info_layout).setVisibility(View.VISIBLE);
                    statusText.setText(getResources().getString(R.string.order_manager_not_send));// 未发货
                    statusBtn.setText(getResources().getString(R.string.order_manager_confirm_send_goods));// 确认发货
                    editBtn.setVisibility(View.VISIBLE);// 编辑按钮
                    // Only this branch calls checkPrint, so the print button appears only for
                    // orders awaiting shipment.
                    checkPrint();

                } else if (detailsBean.mallOrderBean.status.equals("NOT_PAID")) {//待支付
                    findViewById(R.id.order_details_mall_info_layout).setVisibility(View.GONE);
                    statusText.setText(getResources().getString(R.string.order_manager_not_payment));// 未支付
                    statusBtn.setText(getResources().getString(R.string.order_manager_pay));// 支付
                    editBtn.setVisibility(View.GONE);// 编辑按钮

                } else if (detailsBean.mallOrderBean.status.equals("SUCCESS")) {//已完成
                    findViewById(R.id.order_details_mall_info_layout).setVisibility(View.VISIBLE);
                    statusText.setText(getResources().getString(R.string.order_manager_completed));// 已完成
                    statusBtn.setVisibility(View.GONE);// 支付按钮、确认发货按钮
                    editBtn.setVisibility(View.GONE);// 编辑按钮

                } else if (detailsBean.mallOrderBean.status.equals("CANCEL")) {//已取消
                    findViewById(R.id.order_details_mall_info_layout).setVisibility(View.GONE);
                    statusText.setText(getResources().getString(R.string.order_manager_cancel));// 已取消
                    statusBtn.setVisibility(View.GONE);// 支付按钮、确认发货按钮
                    editBtn.setVisibility(View.GONE);// 编辑按钮

                } else if (detailsBean.mallOrderBean.status.equals("SEND")) {//已发货(未确认收货)
                    findViewById(R.id.order_details_mall_info_layout).setVisibility(View.VISIBLE);
                    statusText.setText(getResources().getString(R.string.order_manager_send));// 未确认收货
                    statusBtn.setVisibility(View.GONE);// 支付按钮、确认发货按钮
                    editBtn.setVisibility(View.GONE);// 编辑按钮

                }
                timeText.setText(getString(R.string.order_details_time, detailsBean.mallOrderBean.createDateTime));
                orderIdText.setText(getString(R.string.order_details_no, detailsBean.mallOrderBean.requestId));
                moneyText.setText("￥" + UILibrary.formatTwoDecimals(detailsBean.mallOrderBean.payAmount));
                // payAmount must parse as a number: Double.parseDouble throws
                // NumberFormatException on text that does not parse and NullPointerException on
                // null.
                allMoneyPrice += Double.parseDouble(detailsBean.mallOrderBean.payAmount);//商品价格
                // Interim text. The last step of initData replaces it with the formatted sum,
                // which includes the express cost.
                allMoneyText.setText("￥" + detailsBean.mallOrderBean.payAmount);
                if (detailsBean.mallOrderBean.goodsInfobeans != null) {
                    ArrayList<GoodsInfoBean> beans = detailsBean.mallOrderBean.goodsInfobeans;
                    int num = 0;
                    // Adds mallCount over all goods; for example, counts 2 and 3 show 5 items.
                    for (int i = 0; i < beans.size(); i++) {
                        num += beans.get(i).mallCount;
                    }
                    numText.setText(getString(R.string.order_manager_num, num));
                    adapter = new OrderDetailsAdapter(this);
                    adapter.updateData(detailsBean.mallOrderBean.goodsInfobeans);
                    listView.setAdapter(adapter);
                    // Gives the list a fixed height that fits every row. For 3 goods the height is
                    // 3 × (92dp in pixels + 1).
                    listView.getLayoutParams().height = detailsBean.mallOrderBean.goodsInfobeans.size() * (UILibrary.dip2px(
                            this, 92) + 1);//每个条目高度加上1条分割线的高度
                }
            }
            if (detailsBean.mallAddressBean != null) {
                if (detailsBean.mallAddressBean.receiverName != null && !"".equals(detailsBean.mallAddressBean.receiverName)) {
                    recipientsText.setText(String.format(getString(R.string.order_details_recipients), detailsBean.mallAddressBean.receiverName));
                } else {
                    recipientsText.setText(String.format(getString(R.string.order_details_recipients), getString(R.string.order_manager_consignee_null)));
                }
                if (detailsBean.mallAddressBean.receiverTel != null && !"".equals(detailsBean.mallAddressBean.receiverTel)) {
                    phoneText.setText(String.format(getString(R.string.order_details_phone), detailsBean.mallAddressBean.receiverTel));
                } else {
                    phoneText.setText(String.format(getString(R.string.order_details_phone), getString(R.string.order_manager_consignee_null)));
                }
                // The address line appears only when detail is non-empty; province, city and
                // region are optional prefixes to it.
                if (detailsBean.mallAddressBean.detail != null && !"".equals(detailsBean.mallAddressBean.detail)) {
                    String address = "";
                    if (detailsBean.mallAddressBean.province != null) {
                        address = detailsBean.mallAddressBean.province;
                    }
                    if (detailsBean.mallAddressBean.city != null) {
                        // City is skipped when it equals the text built so far. Province "X", city
                        // "X", region "Y" and detail "Z" give "XYZ" rather than "XXYZ"; a null
                        // province leaves the text empty, so a non-empty city is always added.
                        if (!address.equals(detailsBean.mallAddressBean.city)) {
                            address += detailsBean.mallAddressBean.city;
                        }
                    }
                    if (detailsBean.mallAddressBean.region != null) {
                        address += detailsBean.mallAddressBean.region;
                    }
                    address += detailsBean.mallAddressBean.detail;
                    addressText.setText(String.format(getString(R.string.order_details_address), address));
                    addressText.setVisibility(View.VISIBLE);
                } else {
                    addressText.setVisibility(View.GONE);
                }
            }
            if (detailsBean.mallExpressBean != null) {
                // A missing or empty express cost adds nothing. payAmount "100.5" with expressCost
                // "10" gives allMoneyPrice 110.5.
                if (detailsBean.mallExpressBean.expressCost != null && !"".equals(detailsBean.mallExpressBean.expressCost)) {
                    allMoneyPrice += Double.parseDouble(detailsBean.mallExpressBean.expressCost);//加上快递
                }
                // When mallExpressBean is null this whole block is skipped, and expressNoText
                // keeps its layout visibility.
                if (detailsBean.mallExpressBean.expressNum != null && !"".equals(detailsBean.mallExpressBean.expressNum)) {//快递单号
                    expressNoText.setVisibility(View.VISIBLE);
                    expressNoText.setText(getString(R.string.order_details_express_no, detailsBean.mallExpressBean.expressNum));
                } else {
                    expressNoText.setVisibility(View.GONE);
                }
            }
            // A paymentType that matches none of the five values shows the bare label with nothing
            // appended.
            if (detailsBean.paymentType != null) {
                String payType = getString(R.string.order_details_pay_type);
                if (detailsBean.paymentType.equals("EXPRESS")) {//快递
                    payType = payType + getString(R.string.pay_type_express);
                } else if (detailsBean.paymentType.equals("POS")) {//POS
                    payType = payType + getString(R.string.pay_type_ls_pos);
                } else if (detailsBean.paymentType.equals("ALIPAY")) {//支付宝
                    payType = payType + getString(R.string.pay_type_alipay);
                } else if (detailsBean.paymentType.equals("WEIXIN")) {//微信
                    payType = payType + getString(R.string.pay_type_wx);
                } else if (detailsBean.paymentType.equals("TSPOS")) {//TS POS
                    payType = payType + getString(R.string.pay_type_ts_pos);
                }
                payTypeText.setText(payType);
                payTypeText.setVisibility(View.VISIBLE);// 支付方式
            } else {
                payTypeText.setVisibility(View.GONE);
            }
            if (detailsBean.receiverMemebr != null) {
                moneyReciever.setText(String.format("收款人：%s", detailsBean.receiverMemebr));
                moneyReciever.setVisibility(View.VISIBLE);
            } else {
                moneyReciever.setVisibility(View.GONE);
            }
            // Shown only when both agency and supplierName are non-empty. Agency "0" picks the
            // first wording and any other value picks the second.
            if (detailsBean.agency != null && !"".equals(detailsBean.agency) && detailsBean.supplierName != null && !"".equals(detailsBean.supplierName)) {
                if ("0".equals(detailsBean.agency)) {
                    agencyTypeText.setText(getString(R.string.order_details_agency_type1, detailsBean.supplierName));
                } else {
                    agencyTypeText.setText(getString(R.string.order_details_agency_type2, detailsBean.supplierName));
                }
                agencyTypeText.setVisibility(View.VISIBLE);
            } else {
                agencyTypeText.setVisibility(View.GONE);
            }
            //商品总金额+快递
            allMoneyText.setText("￥" + UILibrary.formatTwoDecimals(allMoneyPrice));

        }
    }

    /**
     * 绑定商米打印服务
     */
    private void sunMiPrint() {
        // The handler is passed to PrintContraller so that handleMessage can react to the messages
        // it posts.
        printContraller = new PrintContraller(this, handler);
        Intent intent = new Intent();
        // Explicit package and action of the print_sunmi service. startService starts it, and
        // bindService with BIND_AUTO_CREATE connects through printContraller's ServiceConnection.
        intent.setPackage("woyou.aidlservice.jiuiv5");
        intent.setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        startService(intent);
        bindService(intent, printContraller.getConnService(), Context.BIND_AUTO_CREATE);
    }

    /**
     * 打印订单列表
     */
    final void printOrderList() {
        // Resets to the order stage. isPrintFinish false makes getImagePrintDataBytes build the
        // order slip, and the receiver later sets it to true to print the card receipt.
        isPrintFinish = false;
        // Built before bluetoothPrint because, when no device is connected yet, the receiver
        // prints this same printDatas after the connection succeeds.
        printDatas = getImagePrintDataBytes();
        bluetoothPrint();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1312 goes on to print the card receipt when receiptInfoBean has a cardNo.
            // Otherwise it, like 1313, ends with the finished toast.
            if (msg.what == 1312) {
                if (receiptInfoBean != null && receiptInfoBean.cardNo != null) {
                    printContraller.printReceipt(receiptInfoBean);
                } else {
                    ToastUtil.show(OrderDetailsActivity.this, getString(R.string.print_finish));
                }
            } else if (msg.what == 1313) {
                ToastUtil.show(OrderDetailsActivity.this, getString(R.string.print_finish));
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Any exception, such as one from a null mallOrderBean or status, is printed and the click
        // does nothing further.
        try {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.order_details_status_btn:// 按钮
                    if (detailsBean.mallOrderBean.status.equals("NOT_SEND")) {// 待发货，确认发货
                        intent.setClass(this, OrderSendGoodsActivity.class);
                        // The ship screen receives orderId, not the requestId shown on this page.
                        intent.putExtra("orderId", detailsBean.orderId);
                        startActivityForResult(intent, 2);
                    } else if (detailsBean.mallOrderBean.status.equals("NOT_PAID")) {// 待支付
                        // The progress dialog stays open until responseListener closes it, which
                        // happens first on every response.
                        DialogUtil.showProgressDialog(this, false, false, null);
                        ArrayList<String> requestIdList = new ArrayList<String>();
                        // getOrderPayInfo takes a list of ids; this page always sends one
                        // containing only this order's orderId.
                        requestIdList.add(detailsBean.orderId);
                        OrderManager.getInstance().getOrderPayInfo(requestIdList, responseListener);
                    }

                    break;
                case R.id.order_details_edit_btn:// 编辑，编辑收货地址
                    intent.setClass(this, MallAddressActivity.class);
                    // Without an existing address, MallAddressActivity is opened with no
                    // mallAddressBean extra.
                    if (detailsBean.mallAddressBean != null) {
                        intent.putExtra("mallAddressBean", detailsBean.mallAddressBean);
                    }
                    intent.putExtra("isActivityForResult", true);
                    startActivityForResult(intent, REQUEST_MALL_ADDRESS);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three request codes are handled. The Bluetooth ones chain: 31 (enable Bluetooth) leads
        // on success to 30 (choose a device), and 30 starts BluetoothService.
        switch (requestCode) {
            // 收货地址
            case REQUEST_MALL_ADDRESS:
                if (resultCode == RESULT_OK && data != null) {// 点击保存按钮
                    // Reads the result under the key "addressBean", while the outgoing extra was
                    // "mallAddressBean". Cancelling, or a null bean, leaves the page unchanged.
                    MallAddressBean mallAddressBean = (MallAddressBean) data.getSerializableExtra("addressBean");
                    if (mallAddressBean != null) {
                        detailsBean.mallAddressBean = mallAddressBean;
                        initData();
                    }
                }
                break;
            // s600打印：选择蓝牙设备
            case 30:
                if (resultCode == RESULT_OK) {
                    // Get the device MAC address
                    String address = data.getExtras()
                            .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    // An invalid address is dropped without any message, and no connecting dialog
                    // appears.
                    if (BluetoothAdapter.checkBluetoothAddress(address)) {
                        Log.d("jsh", "address:" + address);
                        // The static BluetoothService.deviceName is set before startService, so
                        // the chosen address is in place when the service starts. The outcome
                        // comes back as a PRINT_BROAD broadcast.
                        BluetoothService.deviceName = address;
                        connectionDialog = new WaitingDialog(this, R.style.CustomProgressDialog, getString(R.string.connecting));
                        connectionDialog.show();
                        startService(new Intent(this, BluetoothService.class));
                    }

                }
                break;

            // s600打印：开启蓝牙
            case 31:
                if (resultCode == RESULT_OK) {
                    Intent serverIntent = new Intent(this, DeviceListActivity.class);
                    startActivityForResult(serverIntent, 30);
                } else {
                    Toast.makeText(this, R.string.bt_not_enabled_leaving,
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //订单中获取打印出来的图片
    @SuppressLint("NewApi")
    final byte[] getImagePrintDataBytes() {
        byte[] imageData = null;

        List<ReceiptPrintDataManager.MessageStyle> list = new ArrayList<>();
        String typefaceName = getString(R.string.arial);
        // ShopManager must already hold shop info, because getShopInfoBean() is dereferenced
        // directly.
        String shopName = ShopManager.getInstance().getShopInfoBean().shopName;
        String title = getString(R.string.intelligent_title);
        String[] infos = {shopName, detailsBean.mallOrderBean.createDateTime};
        // Both header lists are built on every call, and isPrintFinish and isAgain are passed on
        // to the header builders; only one of the two lists goes into the output.
        List<ReceiptPrintDataManager.MessageStyle> headList = ReceiptPrintDataManager.getEsgPrintHeadMsg(this, typefaceName,
                title, isPrintFinish, isAgain, infos);//头部
        List<ReceiptPrintDataManager.MessageStyle> receiptheadList = ReceiptPrintDataManager.getPrintHeadMsgStyle(this, typefaceName, isAgain);//小票头部
        // false renders the order slip and true renders the card receipt from receiptInfoBean. The
        // receiver sets true only after checking that receiptInfoBean has a cardNo.
        if (!isPrintFinish) {
            //设置头部
            list.addAll(headList);
            list.add(ReceiptPrintDataManager.createPrintLine("      ", Typeface.create(typefaceName, Typeface.NORMAL),
                    24, 0, 10, false, false, false));
            //设置订单号
            list.add(ReceiptPrintDataManager.createPrintLine(getString(R.string.order_no) + detailsBean.mallOrderBean.requestId,
                    Typeface.create(typefaceName, Typeface.NORMAL),
                    24, 0, 10, false, false, false));
            //设置标题
            list.add(ReceiptPrintDataManager.createPrintLine(getString(R.string.goods_name),
                    Typeface.create(typefaceName, Typeface.NORMAL),
                    24, 0, 10, false, false, false));
            list.add(ReceiptPrintDataManager.createPrintLine(getString(R.string.money_info),
                    Typeface.create(typefaceName, Typeface.NORMAL),
                    24, 0, 10, false, true, false));
            //设置商品名称
            for (GoodsInfoBean bean : detailsBean.mallOrderBean.goodsInfobeans) {
                String goodName = bean.goodsName;
                // Names of up to 24 characters take one line; longer ones are split after the 22nd
                // character. A 30-character name prints as lines of 22 and 8 characters.
                if (goodName.length() <= 24) {// 若商品名称只有一行
                    list.add(ReceiptPrintDataManager.createPrintLine(goodName,
                            Typeface.create(typefaceName, Typeface.NORMAL),
                            20, 0, 10, false, false, false));
                } else {
                    String line1 = goodName.substring(0, 22);
                    String line2 = bean.goodsName.substring(22);
                    list.add(ReceiptPrintDataManager.createPrintLine(line1,
                            Typeface.create(typefaceName, Typeface.NORMAL),
                            20, 0, 10, false, false, false));
                    list.add(ReceiptPrintDataManager.createPrintLine(line2,
                            Typeface.create(typefaceName, Typeface.NORMAL),
                            20, 0, 10, false, false, false));
                }
                // Unit amount followed by the count, for example "12.5X2".
                list.add(ReceiptPrintDataManager
                        .createPrintLine(bean.goodsAmount + "X" + bean.mallCount,
                                Typeface.create(typefaceName, Typeface.NORMAL),
                                24, 0, 10, false, true, false));
            }
            //设置总价
            list.add(ReceiptPrintDataManager.createPrintLine("***************************************",
                    Typeface.create(typefaceName, Typeface.NORMAL),
                    24, 0, 10, false, true, false));
            // The slip's total uses orderAmount, while the screen and the NewLand script use
            // payAmount.
            list.add(ReceiptPrintDataManager
                    .createPrintLine(String.format("合计:%s", detailsBean.mallOrderBean.orderAmount),
                            Typeface.create(typefaceName, Typeface.NORMAL),
                            24, 0, 10, false, false, false));
            //设置结尾
            list.add(ReceiptPrintDataManager.createPrintLine("　",
                    Typeface.create(typefaceName, Typeface.NORMAL),
                    20, 0, 10, false, false, false));
            list.add(ReceiptPrintDataManager.createPrintLine("*********谢谢惠顾请妥善保存小票*********",
                    Typeface.create(typefaceName, Typeface.NORMAL),
                    24, 0, 10, false, true, false));
            list.add(ReceiptPrintDataManager.createPrintLine("　",
                    Typeface.create(typefaceName, Typeface.NORMAL),
                    24, 0, 10, false, true, false));

            // The collected lines are drawn into one bitmap, and JoinImage.binarization turns it
            // into the bytes sent to the printer.
            ReceiptPrintDataManager manager = new ReceiptPrintDataManager(list);
            //灰度值设置为180
            imageData = JoinImage.binarization(manager.getBitmap(), 180);
        } else {
            // Receipt stage: each label line is followed by its receiptInfoBean value, indented
            // with an ideographic space and an en quad.
            list.addAll(receiptheadList);
            list.add(ReceiptPrintDataManager.createPrintLine(getString(R.string.divice_no),
                    Typeface.create(typefaceName, Typeface.NORMAL),
                    24, 0, 10, false, false, false));
            list.add(ReceiptPrintDataManager.createPrintLine("\u3000\u2000" + receiptInfoBean.terminalNo,
                    Typeface.create(typefaceName, Typeface.NORMAL),
                    24, 0, 10, false, false, false));
            list.add(ReceiptPrintDataManager.createPrintLine(getString(R.string.card_info),
                    Typeface.create(typefaceName, Typeface.NORMAL),
                    24, 0, 10, false, false, false));
            list.add(ReceiptPrintDataManager.createPrintLine("\u3000\u2000" + receiptInfoBean.cardNo,
                    Typeface.create(typefaceName, Typeface.NORMAL),
                    24, 0, 10, false, false, false));
            list.add(ReceiptPrintDataManager.createPrintLine(getString(R.string.trans_type),
                    Typeface.create(typefaceName, Typeface.NORMAL),
                    24, 0, 10, false, false, false));
            list.add(ReceiptPrintDataManager.createPrintLine("\u3000\u2000" + receiptInfoBean.tradeType,
                    Typeface.create(typefaceName, Typeface.NORMAL),
                    24, 0, 10, false, false, false));
            list.add(ReceiptPrintDataManager.createPrintLine(getString(R.string.voucher_no),
                    Typeface.create(typefaceName, Typeface.NORMAL),
                    24, 0, 10, false, false, false));
            list.add(ReceiptPrintDataManager.createPrintLine("\u3000\u2000" + receiptInfoBean.voucherNo,
                    Typeface.create(typefaceName, Typeface.NORMAL),
                    24, 0, 10, false, false, false));
            list.add(ReceiptPrintDataManager.createPrintLine(getString(R.string.print_data),
                    Typeface.create(typefaceName, Typeface.NORMAL),
                    24, 0, 10, false, false, false));
            list.add(ReceiptPrintDataManager.createPrintLine("\u3000\u2000" + receiptInfoBean.tradeDate,
                    Typeface.create(typefaceName, Typeface.NORMAL),
                    24, 0, 10, false, false, false));
            list.add(ReceiptPrintDataManager.createPrintLine(getString(R.string.trading_status),
                    Typeface.create(typefaceName, Typeface.NORMAL),
                    24, 0, 10, false, false, false));
            list.add(ReceiptPrintDataManager.createPrintLine("\u3000\u2000" + getString(R.string.trade_success_space),
                    Typeface.create(typefaceName, Typeface.NORMAL),
                    24, 0, 10, false, false, false));
            list.add(ReceiptPrintDataManager.createPrintLine("金额(AMOUNT):",
                    Typeface.create(typefaceName, Typeface.NORMAL),
                    24, 0, 10, false, false, false));
            list.add(ReceiptPrintDataManager.createPrintLine("\u3000\u2000" + receiptInfoBean.amount,
                    Typeface.create(typefaceName, Typeface.NORMAL),
                    24, 0, 10, false, false, false));
            list.add(ReceiptPrintDataManager.createPrintLine("***************************************",
                    Typeface.create(typefaceName, Typeface.NORMAL),
                    24, 0, 10, false, true, false));
            list.add(ReceiptPrintDataManager.createPrintLine(getString(R.string.cardholder_copy),
                    Typeface.create(typefaceName, Typeface.NORMAL),
                    24, 0, 15, false, false, false));
            list.add(ReceiptPrintDataManager.createPrintLine("　",
                    Typeface.create(typefaceName, Typeface.NORMAL),
                    24, 0, 10, false, true, false));
            ReceiptPrintDataManager manager = new ReceiptPrintDataManager(list);
            imageData = JoinImage.binarization(manager.getBitmap(), 180);
        }
        return imageData;
    }

    //点击确认支付回调
    private ResponseListener<OrderCreateResponse> responseListener = new ResponseListener<OrderCreateResponse>() {

        @Override
        public void onResponse(OrderCreateResponse response) {
            // Closed before anything else, so the dialog from onClick also goes away when the
            // response is a failure.
            DialogUtil.closeProgressDialog();
            try {
                // On success the pay info is handed to PayGatheringActivity; otherwise the server
                // message is shown. This page stays open in both cases.
                if (response.isSuccee) {
                    Intent intent = new Intent();
                    intent.putExtra("payOrderInfosBean", response.payOrderInfosBean);
                    intent.setClass(OrderDetailsActivity.this, PayGatheringActivity.class);
                    startActivity(intent);
                } else {
                    DialogUtil.showToast(OrderDetailsActivity.this, response.message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Card-payment receipt for this order, set by getReceipt's callback. It is null until then, or
     * when the response carries none.
     */
    ReceiptInfoBean receiptInfoBean;//刷卡回单
    /**
     * Set to true once a MallS600 print sequence completes, and passed to both header builders for
     * every later print from this page.
     */
    private boolean isAgain = false;//是否再次打印
    /**
     * Bytes for the current MallS600 stage, set by printOrderList and by the receiver before each
     * bluetoothPrint call.
     */
    byte[] printDatas;
    /**
     * Stage flag for the MallS600 sequence: false while the order slip prints and true while the
     * card receipt prints.
     */
    boolean isPrintFinish = false;//是否打印回单

    private void getReceipt() {
        // Looks the receipt up by orderId. The callback overwrites receiptInfoBean with whatever
        // infoBean the response carries, null included.
        OrderManager.getInstance().getTSCardPayReceiptInfo(detailsBean.orderId, new ResponseListener<ReceiptResultResponse>() {
            @Override
            public void onResponse(ReceiptResultResponse response) {
                receiptInfoBean = response.infoBean;
            }
        });
    }

    /**
     * 打印
     */
    final void bluetoothPrint() {
        // If BT is not on, request that it be enabled.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, 31);
        } else {
            // With Bluetooth on but no device connected, choosing a device (request 30) leads to a
            // connection. The receiver then prints printDatas when it reports state 3.
            if (!BluetoothService.isConnected()) {
                // Launch the DeviceListActivity to see devices and do scan
                Intent serverIntent = new Intent(this, DeviceListActivity.class);
                startActivityForResult(serverIntent, 30);
            } else {
                if (dialog == null) {
                }
                //将打印需要的数据发给打印机
                if (printDatas != null) {
                    // Already connected, so the bytes go out at once; completion arrives later as
                    // state -1 in the receiver.
                    PrinterThread.forward(printDatas);
                }
            }

        }
    }

    /**
     * Receives BluetoothService's state broadcasts and moves the MallS600 print sequence along: it
     * prints after a connection, chains to the card receipt after the order slip, and reports
     * failures.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        private MyBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast ends the connecting phase, so the connecting dialog is closed before
            // the state is examined.
            if (connectionDialog != null) {
                connectionDialog.dismiss();
                connectionDialog = null;
            }
            if (intent != null) {
                // A broadcast without a state extra defaults to 0 and is handled as a disconnect.
                switch (intent.getIntExtra("state", 0)) {
                    case 4:// 连接失败
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        ToastUtil.show(OrderDetailsActivity.this, getString(R.string.blue_base_connect_fail));
                        break;
                    case 13:// 发送失败
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        String error = intent.getStringExtra("message");
                        ToastUtil.show(OrderDetailsActivity.this, error);
                        break;
                    case 0:// 连接断开
                        ToastUtil.show(OrderDetailsActivity.this, getString(R.string.blue_base_connect_dis));
                        break;
                    case 3:// 连接成功
                        String name = intent.getStringExtra("device_name");
                        ToastUtil.show(OrderDetailsActivity.this, getString(R.string.blutooth_base) + name + getString(R.string.blue_base_connected_to));
                        // Waits 2 seconds after connecting, then shows the printing dialog and
                        // sends the current printDatas.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog = new WaitingDialog(OrderDetailsActivity.this, R.style.CustomProgressDialog, getString(R.string.printing));
                                dialog.show();
                                PrinterThread.forward(printDatas);
                            }
                        }, 2000);
                        break;
                    case -1:// 打印成功
                        // Receipt stage finished: the sequence ends, isPrintFinish returns to
                        // false and isAgain becomes true.
                        if (isPrintFinish) {
                            if (dialog != null) {
                                dialog.dismiss();
                                dialog = null;
                            }
                            ToastUtil.show(OrderDetailsActivity.this, getString(R.string.print_finish));
                            isPrintFinish = false;
                            isAgain = true;
                        } else {
                            // Order stage finished. With a card receipt available, the receipt
                            // image is built and printed 2 seconds later through bluetoothPrint;
                            // otherwise the sequence ends after the single slip.
                            if (receiptInfoBean != null && receiptInfoBean.cardNo != null) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isPrintFinish = true;
                                        printDatas = getImagePrintDataBytes();
                                        bluetoothPrint();
                                    }
                                }, 2000);
                            } else {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                ToastUtil.show(OrderDetailsActivity.this, getString(R.string.print_finish));
                                isAgain = true;
                            }
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded and set to null so that the receiver is unregistered only once.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        // Pairs with bindService in sunMiPrint.
        if (printContraller != null) {
            unbindService(printContraller.getConnService());
        }
    }

    //根据渠道显示打印按钮
    private void checkPrint() {
        // The channel comes from the "UMENG_CHANNEL" meta-data. Null, "Mall" or any other value
        // keeps the home button and offers no printing.
        String channel = MetaUtil.getAppMetaData(this, "UMENG_CHANNEL");
        if (channel != null) {
            // The same view that each branch makes visible; its click starts that channel's print
            // path.
            View layout = findViewById(R.id.title_right_text_layout);
            if (channel.equals("MallSunmi")) {//商米
                rightLayout.setVisibility(View.GONE);
                findViewById(R.id.title_right_text_layout).setVisibility(View.VISIBLE);
                rightText.setText(R.string.print_list_text);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // infos goes to PrintContraller.printOrder in this order: shop name,
                        // creation time, requestId, payAmount.
                        MallOrderBean mallOrderBean = detailsBean.mallOrderBean;
                        String shopName = ShopManager.getInstance().getShopInfoBean().shopName;
                        String[] infos = {shopName, mallOrderBean.createDateTime,
                                mallOrderBean.requestId,
                                mallOrderBean.payAmount};
                        printContraller.printOrder(detailsBean.mallOrderBean.goodsInfobeans, infos);
                    }
                });
            } else if (channel.equals("MallS600")) {//S600
                rightLayout.setVisibility(View.GONE);
                findViewById(R.id.title_right_text_layout).setVisibility(View.VISIBLE);
                rightText.setText(R.string.print_list_text);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts the two-stage Bluetooth sequence: the order slip first, then the
                        // card receipt when one exists.
                        printOrderList();
                    }
                });
            } else if (channel.equals("NewLand")) {//新大陆
                rightLayout.setVisibility(View.GONE);
                findViewById(R.id.title_right_text_layout).setVisibility(View.VISIBLE);
                rightText.setText(R.string.print_list_text);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Prints directly through PrinterCtr, without Bluetooth device selection.
                        newLandPrint();
                    }
                });
            } else if (channel.equals("Mall")) {

            }
        }
    }

    /**
     * 新大陆打印
     */
    final void newLandPrint() {
        // PrinterCtr hands a Printer2 to the callback. The order script prints first, and the card
        // receipt prints only after the order reports SUCCESS and a cardNo exists.
        PrinterCtr printerCtr = new PrinterCtr(this);
        printerCtr.print(new PrinterCtr.CallPrint() {
            @Override
            public void print(Printer2 printer) {
                try {
                    printer.open();
                    // Each print call waits up to 60 seconds, and results are compared by enum
                    // name. Any result other than SUCCESS ends the callback without a toast.
                    PrintResult pr = printer.print(MacParams.empty(), getPrintDatas(), 60L, TimeUnit.SECONDS);
                    if (pr.name().equals(PrintResult.SUCCESS.name())) {
                        if (receiptInfoBean != null && receiptInfoBean.cardNo != null) {
                            PrintResult printResult = printer.print(MacParams.empty(), getReceiptDatas(), 60L, TimeUnit.SECONDS);
                            if (printResult.name().equals(PrintResult.SUCCESS.name())) {
                                ToastUtil.show(OrderDetailsActivity.this, getString(R.string.print_finish));
                            }
                        } else {
                            ToastUtil.show(OrderDetailsActivity.this, getString(R.string.print_finish));
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    // Failures from open, print or GBK encoding are only logged; no message is
                    // shown.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 打印刷卡回单信息
     */
    final byte[] getReceiptDatas() throws UnsupportedEncodingException {
        // Printer script in the same *text and *feedline command format as getPrintDatas, built
        // from string-resource labels and receiptInfoBean values.
        String data = "*text c ********************************\n*text l %s\n*text c %s\n" +
                "*text l %s\n*text c %s\n*text l %s\n*text c %s\n*text l %s\n*text c %s\n" +
                "*text l %s\n*text c %s\n*text l %s\n*text c %s\n*text l %s\n*text c RMB%s\n" +
                "*text c ********************************\n*text l %s\n*feedline 4\n";
        data = String.format(data, getString(R.string.divice_no), receiptInfoBean.terminalNo, getString(R.string.card_info), receiptInfoBean.cardNo,
                getString(R.string.trans_type), receiptInfoBean.tradeType, getString(R.string.voucher_no),
                receiptInfoBean.voucherNo, getString(R.string.print_data), receiptInfoBean.tradeDate,
                getString(R.string.trading_status), getString(R.string.trade_success_space), getString(R.string.pay_amount),
                receiptInfoBean.amount, getString(R.string.cardholder_copy));
        // Sent as GBK bytes, like the order script. UnsupportedEncodingException propagates to
        // newLandPrint, which logs it.
        return data.getBytes("GBK");
    }

    /**
     * 打印订单信息
     */
    final byte[] getPrintDatas() throws UnsupportedEncodingException {
        MallOrderBean mallOrderBean = detailsBean.mallOrderBean;
        // Header template with eight %s slots, filled below by the title, the shop name, label and
        // value pairs for time and order number, and then the two column labels.
        String td = "!hz l\n!asc l\n!yspace 10\n*text c %s\n!hz n\n!asc n\n" +
                "*text c ********************************\n*text l %s\n" +
                "*text l %s %s\n*text l %s %s\n*text l %s\n*text c %s\n";
        String shopName = ShopManager.getInstance().getShopInfoBean().shopName;
        td = String.format(td, getString(R.string.intelligent_title), shopName,
                getString(R.string.time), mallOrderBean.createDateTime,
                getString(R.string.order_no), mallOrderBean.requestId,
                getString(R.string.goods_name), getString(R.string.money_info));
        // Adds one name line and one amount line per good. mallCount fills a %d slot, so "12.5"
        // with count 2 prints "12.5X2".
        for (GoodsInfoBean bean : mallOrderBean.goodsInfobeans) {
            td += String.format("*text l %s\n*text c %sX%d\n", bean.goodsName,
                    bean.goodsAmount, bean.mallCount);
        }
        // Footer with the total_amount label and payAmount, then the foot_alert text and four fed
        // lines.
        td += String.format("*text c ********************************\n*feedline 1\n" +
                "*text l %s %s\n*feedline 1\n*text c %s\n*feedline 4\n", getString(R.string.total_amount),
                mallOrderBean.payAmount, getString(R.string.foot_alert));

        return td.getBytes("GBK");
    }
}
