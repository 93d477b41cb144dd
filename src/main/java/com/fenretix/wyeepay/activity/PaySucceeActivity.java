/*
 * Shows the result of a paid order: the amount paid and, for each sub-order, its request id and
 * goods list, loaded from OrderManager.getMergerOrderDetails with the orderId extra. A failed load
 * shows a failure layout whose refresh button repeats the request. After a successful load two
 * buttons appear. One opens the pickup code page with the scanCodeUrl from the details, and the
 * other fetches the mall address before opening MallAddressActivity. When the type extra is 1, a
 * title button also fetches the card payment receipt and opens ReceiptActivity. The isOnClick flag
 * blocks a second tap until a response arrives or the screen resumes.
 */
package com.fenretix.wyeepay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.adapter.PaySucceeAdapter;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.activity.widget.ResultFailLayout;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.OrderManager;
import com.fenretix.wyeepay.engine.data.order.bean.MallAddressResponse;
import com.fenretix.wyeepay.engine.data.order.bean.MergerOrderDetailsResponse;
import com.fenretix.wyeepay.engine.data.order.bean.OrderDetailsBean;
import com.fenretix.wyeepay.engine.data.order.bean.ReceiptResultResponse;
import com.fenretix.wyeepay.pos.activity.ReceiptActivity;
import com.fenretix.wyeepay.util.UILibrary;

import java.util.ArrayList;

public class PaySucceeActivity extends BaseActivity {

    /**
     * Intent extra key for the order whose details are loaded; without it the activity finishes at
     * once.
     */
    public static final String ORDER_ID = "orderId";
    public static final String AMOUNT = "amount";
    TextView priceText;
    private LinearLayout ordersLayout; // 订单布局容器
    private LinearLayout buttonLayout; // 按钮布局容器
    private LinearLayout btn1, btn2; // 按钮
    private LinearLayout rightLayout; // 右上角
    /**
     * 为1时显示右上角的签购单按钮，其他值隐藏
     */
    private int type = 0;

    /**
     * These are set only by a successful details response, and the buttons that use them are made
     * visible only in fullData after that.
     */
    String payAmount;
    String scanCodeUrl;
    String orderId;
    ArrayList<OrderDetailsBean> orderDetailsBeans;
    ResultFailLayout resultFailLayout;
    private TextView refreshBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_succee_layout);

        initComponent();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the tap guard on returning from any page opened here, including the pickup code
        // page, whose button never clears it itself.
        isOnClick = false;
    }

    private void initComponent() {
        initTitle();
        priceText = (TextView) findViewById(R.id.pay_succee_price);
        ordersLayout = (LinearLayout) findViewById(R.id.pay_succee_orders_layout);
        resultFailLayout = (ResultFailLayout) findViewById(R.id.pay_succee_result_fail_layout);
        refreshBtn = (TextView) findViewById(R.id.result_fail_refresh_btn);
        refreshBtn.setOnClickListener(refreshClickListener);
        buttonLayout = (LinearLayout) findViewById(R.id.pay_succee_button_layout);

        btn1 = (LinearLayout) findViewById(R.id.pay_succee_button_layout1);
        btn1.setOnClickListener(button1Listener);
        btn2 = (LinearLayout) findViewById(R.id.pay_succee_button_layout2);
        btn2.setOnClickListener(button2Listener);
    }

    private void initTitle() {
        TextView titleTextView = (TextView) findViewById(R.id.title_text);
        titleTextView.setText(R.string.pay_succee);

        LinearLayout btnLayout = (LinearLayout) findViewById(R.id.title_left_btn);
        btnLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The title back button does the same as the hardware back key in onKeyDown.
                ExitToActivityBefore(MainActivity.class);
                finish();
            }
        });

        rightLayout = (LinearLayout) findViewById(R.id.title_right_text_layout);
        rightLayout.setOnClickListener(receiptListener);

        TextView rightText = (TextView) findViewById(R.id.title_right_text_layout_text);
        rightText.setText(R.string.sales_slip);
    }

    //获取订单详情-收货地址_取货码_签购单
    private void initData() {
        // A null intent or a missing or empty orderId closes the screen without any request;
        // otherwise the progress dialog stays up until detailsResponseListener closes it.
        Intent intent = getIntent();
        if (null != intent) {
            orderId = intent.getStringExtra(ORDER_ID);
            type = intent.getIntExtra("type", 0);
            if (null == orderId || "".equals(orderId)) {
                finish();
            } else {
                DialogUtil.showProgressDialog(this, false, false, null);
                OrderManager.getInstance().getMergerOrderDetails(orderId, detailsResponseListener);
            }
        } else {
            finish();
        }
    }

    /**
     * Set by each of the three guarded click handlers. The two that make a request clear it in
     * their response listener, while button1 leaves it to onResume.
     */
    boolean isOnClick = false;// 是否正在响应事件，防止快速点击二次事件
    private View.OnClickListener button1Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isOnClick) {
                isOnClick = true;

                //打开取货码页面，URL为订单详情接口返回的scanCodeUrl字段
                Intent intent = new Intent();
                intent.setClass(PaySucceeActivity.this, MallAddressScanCodeActivity.class);
                intent.putExtra("tdcode",scanCodeUrl);
                startActivity(intent);
            }
        }
    };

    private View.OnClickListener button2Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isOnClick) {
                isOnClick = true;
                DialogUtil.showProgressDialog(PaySucceeActivity.this, false, false, null);
                OrderManager.getInstance().getMallAddress(orderId, mallAddressResponseListener);
            }
        }
    };

    // 商圈信息显示
    ResponseListener<MallAddressResponse> mallAddressResponseListener = new ResponseListener<MallAddressResponse>() {
        @Override
        public void onResponse(MallAddressResponse response) {
            // Clears the guard and dialog before checking the result, so a failure still allows
            // another tap. On success the address bean is passed with isActivityForResult true and
            // request code 1; otherwise the server message is toasted.
            isOnClick = false;
            DialogUtil.closeProgressDialog();
            if (response.isSuccee && null != response.mallAddressBean) {
                Intent intent = new Intent();
                intent.setClass(PaySucceeActivity.this, MallAddressActivity.class);
                if (null != response.mallAddressBean) {
                    intent.putExtra("mallAddressBean", response.mallAddressBean);
                }
                intent.putExtra("isActivityForResult", true);
                startActivityForResult(intent, 1);
            } else {
                DialogUtil.showToast(PaySucceeActivity.this, response.message);
            }
        }
    };

    // 签购单
    private View.OnClickListener receiptListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isOnClick) {
                isOnClick = true;
                DialogUtil.showProgressDialog(PaySucceeActivity.this, false, false, null);
                OrderManager.getInstance().getTSCardPayReceiptInfo(orderId, receiptResponseListener);
            }
        }
    };

    // 电子签购单
    ResponseListener<ReceiptResultResponse> receiptResponseListener = new ResponseListener<ReceiptResultResponse>() {
        @Override
        public void onResponse(ReceiptResultResponse response) {
            // Same pattern as the mall address response: the guard and dialog are cleared first,
            // then the receipt bean goes to ReceiptActivity or the message is toasted.
            isOnClick = false;
            DialogUtil.closeProgressDialog();
            if (response.isSuccee) {
                Intent intent = new Intent();
                intent.setClass(PaySucceeActivity.this, ReceiptActivity.class);
                intent.putExtra("infoBean", response.infoBean);
                startActivity(intent);
            } else {
                DialogUtil.showToast(PaySucceeActivity.this, response.message);
            }
        }
    };

    // 刷新按钮事件
    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hides the failure layout and sends the same details request, so
            // detailsResponseListener handles a retry exactly like the first load.
            resultFailLayout.setVisibility(View.GONE);
            DialogUtil.showProgressDialog(PaySucceeActivity.this, false, false, null);
            OrderManager.getInstance().getMergerOrderDetails(orderId, detailsResponseListener);
        }
    };

    //启动查询订单详情接口的回调
    ResponseListener<MergerOrderDetailsResponse> detailsResponseListener = new ResponseListener<MergerOrderDetailsResponse>() {
        @Override
        public void onResponse(MergerOrderDetailsResponse response) {
            DialogUtil.closeProgressDialog();
            // A successful response with a null list counts as a failure, showing the toast and
            // the failure layout with its refresh button.
            if (response.isSuccee && null != response.orderDetailsBeans) {
                payAmount = response.payAmount;
                scanCodeUrl = response.scanCodeUrl;
                orderDetailsBeans = response.orderDetailsBeans;
                priceText.setText(UILibrary.formatTwoDecimals(payAmount));
                fullData();
            } else {
                DialogUtil.showToast(PaySucceeActivity.this, response.message);
                resultFailLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Rebuilds the order list from scratch on each successful load, removing earlier views so a
     * refresh does not duplicate them. With an empty list nothing is added, and the buttons and
     * title button are left unchanged.
     */
    final void fullData() {

        ordersLayout.removeAllViews();
        if (null != orderDetailsBeans && orderDetailsBeans.size() > 0) {
            for (OrderDetailsBean bean : orderDetailsBeans) {
                View view = LayoutInflater.from(this).inflate(R.layout.pay_succee_item_layout, null);
                ((TextView) view.findViewById(R.id.pay_succee_item_order_id)).setText(bean.mallOrderBean.requestId);
                PaySucceeAdapter adapter = new PaySucceeAdapter(this, bean.mallOrderBean.agency);
                adapter.setData(bean.mallOrderBean.goodsInfobeans);
                ListView listView = (ListView) view.findViewById(R.id.pay_succee_item_listview);
                listView.setAdapter(adapter);
                ViewGroup.LayoutParams params = listView.getLayoutParams();
                // Each goods row is taken as 80 dp plus 1 px, and the ListView is sized to fit all
                // its rows so every item shows at once. For example, if dip2px returns 160, three
                // goods give a height of 3 times 161, which is 483 px.
                int heigth = UILibrary.dip2px(this, 80) + 1;
                params.height = heigth * bean.mallOrderBean.goodsInfobeans.size();
                ordersLayout.addView(view);
            }
            buttonLayout.setVisibility(View.VISIBLE);
            // The sales slip button depends on the type extra and is shown or hidden only once the
            // orders are on screen.
            if (type == 1) {
                rightLayout.setVisibility(View.VISIBLE);
            } else {
                rightLayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns through ExitToActivityBefore(MainActivity.class) and finishes this screen,
        // consuming the key; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExitToActivityBefore(MainActivity.class);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
