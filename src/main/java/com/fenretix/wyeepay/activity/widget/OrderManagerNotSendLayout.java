/*
 * Shows the list of orders whose status is "notSend" as one pager page. It fetches them page by
 * page through OrderManager and appends them to currentInfobeans, which feeds a ListView nested in
 * a pull-to-refresh scroll view. requestFirstData starts a new search, the pull-up gesture calls
 * requestNextData, and refreshAllData reloads everything loaded so far; all three share
 * searchRequestBean and send their results to listResponseListener. That listener updates
 * currentPage, totle, the list and the empty or failure panels. A row tap fetches order details,
 * and the adapter's send and receipt callbacks open other screens; each progress dialog shown
 * before a request is closed in the matching response listener.
 */
package com.fenretix.wyeepay.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.OrderDetailsActivity;
import com.fenretix.wyeepay.activity.OrderSendGoodsActivity;
import com.fenretix.wyeepay.activity.adapter.OrderManagerAdapter;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.order.OrderManager;
import com.fenretix.wyeepay.engine.data.order.bean.OrderDetailsResponse;
import com.fenretix.wyeepay.engine.data.order.bean.OrderInfoBean;
import com.fenretix.wyeepay.engine.data.order.bean.OrderListResponse;
import com.fenretix.wyeepay.engine.data.order.bean.OrderSearchRequest;
import com.fenretix.wyeepay.engine.data.order.bean.ReceiptResultResponse;
import com.fenretix.wyeepay.pos.activity.ReceiptActivity;
import com.fenretix.wyeepay.util.UILibrary;
import com.fenretix.wyeepay.widget.PullToRefreshBase;
import com.fenretix.wyeepay.widget.PullToRefreshScrollView;

import java.util.ArrayList;

public class OrderManagerNotSendLayout extends BaseLayout {
    PullToRefreshScrollView mPullRefreshScrollView;
    private ListView actualListView;
    private OrderManagerAdapter adapter;

    View resultNullLayout;
    View resultFailLayout;
    private TextView refreshBtn;

    /**
     * Page size sent with ordinary requests; refreshAllData sends a multiple of it.
     */
    int size = 20;
    /**
     * Total order count reported by the server; it starts at 100 so requestNextData is allowed to
     * page before the first response sets the real value.
     */
    int totle = 100;
    /**
     * Number of pages loaded so far, where 0 means none; page numbers sent to the server start at
     * 1.
     */
    int currentPage = 0;
    private String searchKey = "";
    /**
     * Orders in load order; list positions and the Integer view tags used by the adapter callbacks
     * index into this list.
     */
    ArrayList<OrderInfoBean> currentInfobeans = new ArrayList<OrderInfoBean>();
    /**
     * Row height in pixels that updateData uses to size the list.
     */
    private int height1 = 0;
    private int height2 = 0;

    /**
     * The order picked by the last row tap or adapter callback; detailsResponseListener reads its
     * id when the reply arrives.
     */
    OrderInfoBean orderInfoBean;
    private OrderSearchRequest searchRequestBean = new OrderSearchRequest();
    Activity mActivity;
    Resources resources;

    public OrderManagerNotSendLayout(PullToRefreshScrollView mPullRefreshScrollView,Activity mActivity) {
        super(mActivity);
        this.mActivity = mActivity;
        resources = mActivity.getResources();
        initComponent();
    }

    private void initComponent() {

        height1 = UILibrary.dip2px(mActivity, 215) + 4;
        height2 = UILibrary.dip2px(mActivity, 175) + 3;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View viewMain = inflater.inflate(
                R.layout.order_manager_viewpager_item_layout, this, true);
        resultNullLayout = viewMain
                .findViewById(R.id.order_manager_frame_result_null_layout);
        resultFailLayout = viewMain
                .findViewById(R.id.order_manager_frame_result_fail_layout);
        refreshBtn = (TextView) viewMain.findViewById(R.id.result_fail_refresh_btn);
        refreshBtn.setOnClickListener(refreshClickListener);
        // The scroll view field is taken from the inflated layout, not from the constructor
        // argument.
        mPullRefreshScrollView = (PullToRefreshScrollView)findViewById(R.id.order_manager_frame_scrollview);

        // Only the pull-up gesture is enabled, so loading the next page is the normal action;
        // refreshAllData and requestFirstData set this mode again after listResponseListener may
        // have disabled it.
        mPullRefreshScrollView
                .setMode(com.fenretix.wyeepay.widget.PullToRefreshBase.Mode.PULL_FROM_END);
        mPullRefreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                        try {
                            refreshAllData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                        try {
                            requestNextData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        actualListView = (ListView) viewMain.findViewById(R.id.order_manager_frame_list);
        actualListView.setOnItemClickListener(onItemClickListener);
        // Returning false leaves the event unconsumed, so the list still scrolls and reports item
        // clicks.
        actualListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // hide the soft keyboard when the list is touched
                try {
                    // getCurrentFocus() returns null when nothing in the window has focus; the
                    // exception that follows is caught and printed.
                    InputMethodManager imm = (InputMethodManager) mActivity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mActivity.getCurrentFocus()
                                    .getWindowToken(),
                            0);

                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                return false;
            }
        });
        actualListView.setFocusable(false);
        // On first call this creates the adapter and sets the list height to 0 because no orders
        // are loaded yet.
        updateData();
    }

    @Override
    public void requestNextData() {
        // Stops when the loaded pages already cover the total, e.g. currentPage 5 with size 20
        // gives 100 >= totle 100; only the refresh indicator is ended and no request is sent.
        if (currentPage * size >= totle) {
            mPullRefreshScrollView.onRefreshComplete();
            return;
        }
        // Status is not set here, so the request keeps the "notSend" status stored by the last
        // refreshAllData or requestFirstData call. No progress dialog is shown for this request.
        searchRequestBean.page = currentPage + 1;
        searchRequestBean.orderName = searchKey;
        searchRequestBean.size = size;
        OrderManager.getInstance().getOrderList(searchRequestBean, listResponseListener);
    }

    @Override
    public void refreshAllData() {

        // reload every page loaded so far in a single request
        int temPage = currentPage < 1 ? 1 : currentPage;
        int tempSize = size * temPage;
        currentInfobeans.clear();
        currentPage = 0;
        searchRequestBean.size = tempSize;
        searchRequestBean.page = 1;
        searchRequestBean.orderName = searchKey;
        searchRequestBean.status="notSend";
        mPullRefreshScrollView.setMode(com.fenretix.wyeepay.widget.PullToRefreshBase.Mode.PULL_FROM_END);
        DialogUtil.showProgressDialog(mActivity, false, false, null);
        OrderManager.getInstance().getOrderList(searchRequestBean, listResponseListener);
    }

    @Override
    public void requestFirstData(String key) {
        // A new search discards all loaded rows and resets totle to 100 so the paging guard in
        // requestNextData does not block the next pull; a null key is stored as "".
        currentInfobeans.clear();
        currentPage = 0;
        totle = 100;
        searchKey = key == null ? "" : key;
        searchRequestBean.size = size;
        searchRequestBean.page = 1;
        searchRequestBean.orderName = searchKey;
        searchRequestBean.status="notSend";
        // Shows the emptied list right away, before the reply arrives.
        updateData();
        mPullRefreshScrollView.setMode(com.fenretix.wyeepay.widget.PullToRefreshBase.Mode.PULL_FROM_END);
        DialogUtil.showProgressDialog(mActivity, false, false, null);
        OrderManager.getInstance().getOrderList(searchRequestBean, listResponseListener);
    }

    /**
     * Creates the adapter once and reuses it. Each call resizes the list to fit every row, because
     * the list sits inside a scroll view: height = count * (height1 + dip2px(10)). For example, 3
     * orders give 3 * height1 plus 3 * dip2px(10) pixels.
     */
    final void updateData() {
        if (actualListView != null) {
            if (adapter == null) {
                adapter = new OrderManagerAdapter(mActivity, backListener);
                actualListView.setAdapter(adapter);
            }
            // the list sits inside a scroll view, so its height is set to fit all items
            int intt = 0;
            for (int i = 0; i < currentInfobeans.size(); i++) {
                intt = intt + height1;
            }
            intt = intt + currentInfobeans.size() * UILibrary.dip2px(mActivity, 10);
            actualListView.getLayoutParams().height = intt;
            adapter.updateData(currentInfobeans);

            adapter.notifyDataSetChanged();
        }
    }

    private OnClickListener refreshClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            refreshAllData();
        }
    };

    /**
     * Only onSend and onReceipt act; the other callbacks do nothing on this page.
     */
    private OrderManagerAdapter.BackListener backListener = new OrderManagerAdapter.BackListener() {

        @Override
        public void onCancel(View v) {

        }

        @Override
        public void onDelete(View v) {

        }

        @Override
        public void onPay(View v) {

        }

        @Override
        public void onDetials(View v) {

        }

        @Override
        public void onSend(View v) {
            try {
                // The tag must be the Integer row position. A missing tag or an index outside
                // currentInfobeans throws, and the catch block closes any open progress dialog.
                int position = (Integer) v.getTag();
                orderInfoBean = currentInfobeans.get(position);
                if (orderInfoBean != null) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, OrderSendGoodsActivity.class);
                    intent.putExtra("orderId", orderInfoBean.id);
                    mActivity.startActivity(intent);
                }
            } catch (Exception e) {
                if (DialogUtil.isShowProgressDialog()) {
                    DialogUtil.closeProgressDialog();
                }
                e.printStackTrace();
            }
        }

        @Override
        public void onReceipt(View v) {
            try {
                int position = (Integer) v.getTag();
                // Out-of-range positions are ignored, so no dialog is left open without a request
                // behind it.
                if (currentInfobeans.size() > position) {
                    orderInfoBean = currentInfobeans.get(position);
                    DialogUtil.showProgressDialog(mActivity, false, false, null);
                    OrderManager.getInstance().getTSCardPayReceiptInfo(orderInfoBean.id,receiptResponseListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCheck(View v) {

        }
    };

    ResponseListener<ReceiptResultResponse> receiptResponseListener = new ResponseListener<ReceiptResultResponse>() {
        @Override
        public void onResponse(final ReceiptResultResponse response) {
            // The dialog shown by onReceipt is closed before either branch runs.
            DialogUtil.closeProgressDialog();
            if (response.isSuccee) {
                Intent intent = new Intent();
                intent.setClass(mActivity, ReceiptActivity.class);
                intent.putExtra("infoBean", response.infoBean);
                mActivity.startActivity(intent);
            } else {
                DialogUtil.showToast(mActivity, response.message);
            }
        }
    };

    private ResponseListener<OrderListResponse> listResponseListener = new ResponseListener<OrderListResponse>() {

        @Override
        public void onResponse(OrderListResponse response) {
            // Ends the refresh indicator for every reply, including replies to requests that were
            // not started by a pull.
            mPullRefreshScrollView.onRefreshComplete();
            try {
                if (response.isSuccee) {
                    totle = response.totle;
                    if (response.orderInfoBeans != null && response.orderInfoBeans.size() > 0) {

                        // Infers how many pages are now loaded. After refreshAllData asks for 60
                        // rows, 60 / 20 = 3 gives currentPage 3. A single page of 20 gives 1,
                        // which is not > 1, so the server's page number is used instead (1 for a
                        // refresh, n for the nth next page).
                        int currentt = response.orderInfoBeans.size() / size;
                        if (currentt > 1) {
                            currentPage = currentt;
                        } else {
                            currentPage = response.page;
                        }
                        currentInfobeans.addAll(response.orderInfoBeans);
                        updateData();
                        // Pulling is turned off once every order is loaded, e.g. totle 45 with 45
                        // rows.
                        if (totle <= currentInfobeans.size()) {
                            mPullRefreshScrollView.setMode(com.fenretix.wyeepay.widget.PullToRefreshBase.Mode.DISABLED);
                        } else {
                            mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        }

                        if (currentInfobeans.size() > 0) {
                            resultNullLayout.setVisibility(View.GONE);
                            resultFailLayout.setVisibility(View.GONE);

                        }
                    } else {
                        // A successful but empty reply means there are no more rows: the empty
                        // panel shows only when nothing is listed; otherwise a toast reports it.
                        updateData();
                        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                        if (currentInfobeans.size() == 0) {
                            resultNullLayout.setVisibility(View.VISIBLE);
                            resultFailLayout.setVisibility(View.GONE);
                        } else {
                            DialogUtil.showToast(mActivity, resources.getString(R.string.result_null));
                            resultNullLayout.setVisibility(View.GONE);
                            resultFailLayout.setVisibility(View.GONE);
                        }

                    }
                } else {
                    // On failure the panel with the retry button shows only when the list is
                    // empty; rows already shown stay and the server message is toasted.
                    updateData();
                    mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                    if (currentInfobeans.size() == 0) {
                        resultNullLayout.setVisibility(View.GONE);
                        resultFailLayout.setVisibility(View.VISIBLE);
                    } else {
                        resultNullLayout.setVisibility(View.GONE);
                        resultFailLayout.setVisibility(View.GONE);
                        DialogUtil.showToast(mActivity, response.message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, so the dialog from refreshAllData or requestFirstData always
                // closes; requestNextData shows none.
                DialogUtil.closeProgressDialog();
            }

        }

    };
    /**
     * The list has no headers here, so the click position is used directly as an index into
     * currentInfobeans.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                if (currentInfobeans != null && currentInfobeans.size() > position) {
                    orderInfoBean = currentInfobeans.get(position);
                    if (orderInfoBean != null) {
                        DialogUtil.showProgressDialog(mActivity, false, false, null);
                        OrderManager.getInstance().getOrderDetails(orderInfoBean.id, detailsResponseListener);
                    }
                }
            } catch (Exception e) {
                if (DialogUtil.isShowProgressDialog()) {
                    DialogUtil.closeProgressDialog();
                }
                e.printStackTrace();
            }
        }
    };

    ResponseListener<OrderDetailsResponse> detailsResponseListener = new ResponseListener<OrderDetailsResponse>() {

        @Override
        public void onResponse(OrderDetailsResponse response) {

            try {
                if (response.isSuccee) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, OrderDetailsActivity.class);
                    // The details reply is tagged with the id of the tapped row, read from
                    // orderInfoBean.
                    response.orderDetailsBean.orderId = orderInfoBean.id;
                    intent.putExtra("detailsBean", response.orderDetailsBean);
                    // Request code 2 lets the host activity receive a result when the details
                    // screen closes.
                    mActivity.startActivityForResult(intent, 2);
                } else {
                    DialogUtil.showToast(mActivity, response.message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DialogUtil.closeProgressDialog();
            }
        }
    };

    @Override
    public void reset() {
        currentInfobeans.clear();
        updateData();
        if (mPullRefreshScrollView != null) {
            mPullRefreshScrollView.onRefreshComplete();
        }
        if (resultNullLayout != null) {
            resultNullLayout.setVisibility(View.GONE);
        }
        if (resultFailLayout != null) {
            resultFailLayout.setVisibility(View.GONE);
        }
    }

}
