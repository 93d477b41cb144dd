/*
 * Shows the orders with status "send" as a paged list inside a pull-to-refresh scroll view.
 * requestFirstData starts a new search for a key, requestNextData loads the next page of 20, and
 * refreshAllData reloads everything loaded so far in one request. All three reuse
 * searchRequestBean and report to listResponseListener. That listener appends rows to
 * currentInfobeans, updates currentPage and totle, resizes the list, and switches the empty and
 * failure views. Tapping a row fetches the order's details and opens the details screen, and the
 * adapter's receipt callback fetches receipt info and opens the receipt screen.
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

public class OrderManagerSendLayout extends BaseLayout {

    PullToRefreshScrollView mPullRefreshScrollView;
    Resources resources;
    Activity mActivity;

    View resultNullLayout;
    View resultFailLayout;

    private ListView actualListView;
    private TextView refreshBtn;

    private OrderManagerAdapter adapter;

    OrderInfoBean orderInfoBean;

    /**
     * Page size sent with each request. totle is the total reported by the server and starts at
     * 100 so paging is allowed before the first reply. currentPage is the last page loaded, and 0
     * means nothing is loaded.
     */
    int size = 20;
    int totle = 100, currentPage = 0;
    private String searchKey = "";

    /**
     * Orders gathered across all loaded pages. This list feeds the adapter and sets the list's
     * height.
     */
    ArrayList<OrderInfoBean> currentInfobeans = new ArrayList<OrderInfoBean>();

    /**
     * Pixel heights per row used to size the ListView. height1 is for receipt rows and height2 for
     * the others; both are set in initComponent.
     */
    private int height1 = 0;
    private int height2 = 0;

    /**
     * One request object is shared by every query, so a field set by one call stays for the next.
     * requestNextData sets no status and reuses the "send" set by refreshAllData or
     * requestFirstData.
     */
    private OrderSearchRequest searchRequestBean = new OrderSearchRequest();

    public OrderManagerSendLayout(PullToRefreshScrollView pullToRefreshScrollView, Activity activity) {
        super(activity);
        this.mActivity = activity;
        resources = activity.getResources();
        initComponent();
    }

    private void initComponent() {
        // Row heights are converted from dp to px, plus a few extra pixels.
        height1 = UILibrary.dip2px(mActivity, 215) + 4;
        height2 = UILibrary.dip2px(mActivity, 175) + 3;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = inflater.inflate(R.layout.order_manager_viewpager_item_layout, this, true);

        resultNullLayout = view.findViewById(R.id.order_manager_frame_result_null_layout);
        resultFailLayout = view.findViewById(R.id.order_manager_frame_result_fail_layout);
        refreshBtn = (TextView) view.findViewById(R.id.result_fail_refresh_btn);

        refreshBtn.setOnClickListener(refreshClickListener);

        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.order_manager_frame_scrollview);
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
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

        actualListView = (ListView) view.findViewById(R.id.order_manager_frame_list);
        actualListView.setOnItemClickListener(onItemClickListener);
        // Hides the soft keyboard whenever the list is touched. getCurrentFocus may be null, and
        // the catch absorbs that. Returning false lets the list still scroll and handle item
        // clicks.
        actualListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return false;
            }
        });

        actualListView.setFocusable(false);

        // Builds the adapter early and collapses the list to zero height while no data is loaded.
        updateData();
    }

    @Override
    public void requestNextData() {
        // Stops once the loaded pages cover the total: with currentPage 5 and size 20, 100 >=
        // totle 100 sends no request. onRefreshComplete still resets the pull indicator.
        if (currentPage * size >= totle) {
            mPullRefreshScrollView.onRefreshComplete();
            return;
        }

        searchRequestBean.page = currentPage + 1;
        searchRequestBean.orderName = searchKey;
        searchRequestBean.size = size;

        OrderManager.getInstance().getOrderList(searchRequestBean, listResponseListener);
    }

    @Override
    public void refreshAllData() {
        // Refetches every loaded row as one page. currentPage 3 gives size 60 on page 1, and with
        // nothing loaded it asks for 20. The list is emptied now but only redrawn when the reply
        // arrives.
        int count = size * (currentPage < 1 ? 1 : currentPage);
        currentInfobeans.clear();
        currentPage = 0;

        searchRequestBean.size = count;
        searchRequestBean.page = 1;
        searchRequestBean.orderName = searchKey;
        searchRequestBean.status = "send";

        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        DialogUtil.showProgressDialog(mActivity, false, false, null);

        OrderManager.getInstance().getOrderList(searchRequestBean, listResponseListener);
    }

    @Override
    public void requestFirstData(String searchKey) {
        currentInfobeans.clear();
        currentPage = 0;
        // Setting totle back to 100 re-enables paging until the server reports the real total.
        totle = 100;

        this.searchKey = searchKey == null ? "" : searchKey;

        searchRequestBean.size = size;
        searchRequestBean.page = 1;
        searchRequestBean.orderName = this.searchKey;
        searchRequestBean.status = "send";

        // Redraws with the emptied list so old results disappear before the new request.
        updateData();

        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        DialogUtil.showProgressDialog(mActivity, false, false, null);

        OrderManager.getInstance().getOrderList(searchRequestBean, listResponseListener);
    }

    /**
     * Creates the adapter lazily and sets the ListView to the full height of its rows, so the
     * outer scroll view does the scrolling. Example: two receipt rows and one other give 2*height1
     * + height2 plus 3 * 10dp of spacing.
     */
    final void updateData() {
        if (actualListView != null) {
            if (adapter == null) {
                adapter = new OrderManagerAdapter(mActivity, backListener);
                actualListView.setAdapter(adapter);
            }

            int height = 0;
            for (int i = 0; i < currentInfobeans.size(); i++) {
                if (!currentInfobeans.get(i).isReceipt) {
                    height += height2;
                } else {
                    height += height1;
                }
            }
            actualListView.getLayoutParams().height = height + (currentInfobeans.size() * UILibrary.dip2px(mActivity, 10));
            adapter.updateData(currentInfobeans);
            adapter.notifyDataSetChanged();
        }
    }

    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            refreshAllData();
        }
    };

    private OrderManagerAdapter.BackListener backListener = new OrderManagerAdapter.BackListener() {
        @Override
        public void onCancel(View view) {
        }

        @Override
        public void onDelete(View view) {
        }

        @Override
        public void onReceipt(View view) {
            try {
                // The tag holds the row index set on the button, and it is checked against the
                // list size before use.
                int index = (Integer) view.getTag();
                if (currentInfobeans.size() > index) {
                    // The chosen order is kept in orderInfoBean.
                    orderInfoBean = currentInfobeans.get(index);
                    DialogUtil.showProgressDialog(mActivity, false, false, null);
                    OrderManager.getInstance().getTSCardPayReceiptInfo(orderInfoBean.id, receiptResponseListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onDetials(View view) {
        }

        @Override
        public void onPay(View view) {
        }

        @Override
        public void onCheck(View view) {
        }

        @Override
        public void onSend(View view) {
        }

    };

    ResponseListener<ReceiptResultResponse> receiptResponseListener = new ResponseListener<ReceiptResultResponse>() {
        @Override
        public void onResponse(ReceiptResultResponse resultBean) {
            // The progress dialog opened in onReceipt is closed first. On failure the server's
            // message is shown instead of opening the receipt screen.
            DialogUtil.closeProgressDialog();
            if (resultBean.isSuccee) {
                Intent intent = new Intent();
                intent.setClass(mActivity, ReceiptActivity.class);
                intent.putExtra("infoBean", resultBean.infoBean);
                mActivity.startActivity(intent);
            } else {
                DialogUtil.showToast(mActivity, resultBean.message);
            }
        }
    };

    private ResponseListener<OrderListResponse> listResponseListener = new ResponseListener<OrderListResponse>() {
        @Override
        public void onResponse(OrderListResponse resultBean) {
            // Ends the pull animation for every reply, whether it succeeded or not.
            mPullRefreshScrollView.onRefreshComplete();
            try {
                if (resultBean.isSuccee) {
                    totle = resultBean.totle;
                    if (resultBean.orderInfoBeans != null && resultBean.orderInfoBeans.size() > 0) {
                        // Works out the page from the reply's size. A refresh returning 60 rows
                        // gives ss = 3, so currentPage becomes 3. A normal page of 20 gives ss =
                        // 1, so the server's page number is used.
                        int ss = resultBean.orderInfoBeans.size() / size;
                        if (ss > 1) {
                            currentPage = ss;
                        } else {
                            currentPage = resultBean.page;
                        }
                        currentInfobeans.addAll(resultBean.orderInfoBeans);
                        updateData();
                        // Turns load-more off once as many rows as totle have been loaded.
                        if (totle <= currentInfobeans.size()) {
                            mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                        } else {
                            mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        }
                        if (currentInfobeans.size() > 0) {
                            resultNullLayout.setVisibility(View.GONE);
                            resultFailLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // A successful but empty page shows the empty view only when nothing is
                        // loaded yet. Otherwise a "no result" toast appears and the rows already
                        // shown stay.
                        updateData();
                        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);

                        if (currentInfobeans.size() == 0) {
                            resultNullLayout.setVisibility(View.VISIBLE);
                            resultFailLayout.setVisibility(View.GONE);
                        } else {
                            DialogUtil.showToast(mActivity, resources.getString(R.string.result_null));
                            resultFailLayout.setVisibility(View.GONE);
                            resultNullLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // On a failed request, the failure view with its retry button replaces the
                    // list only when it is empty. Otherwise the loaded rows stay and the server
                    // message is toasted.
                    updateData();
                    mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);

                    if (currentInfobeans.size() == 0) {
                        resultFailLayout.setVisibility(View.VISIBLE);
                        resultNullLayout.setVisibility(View.GONE);
                    } else {
                        resultFailLayout.setVisibility(View.GONE);
                        resultNullLayout.setVisibility(View.GONE);

                        DialogUtil.showToast(mActivity, resultBean.message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The dialog closes in finally, even when handling the reply throws.
                DialogUtil.closeProgressDialog();
            }

        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            try {
                // Guards against a click position that is past the current data.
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
        public void onResponse(OrderDetailsResponse resultBean) {
            try {
                if (resultBean.isSuccee) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, OrderDetailsActivity.class);
                    // The details screen gets the id of the tapped order, taken from orderInfoBean
                    // as set when the row was clicked.
                    resultBean.orderDetailsBean.orderId = orderInfoBean.id;
                    intent.putExtra("detailsBean", resultBean.orderDetailsBean);
                    mActivity.startActivityForResult(intent, 2);
                } else {
                    DialogUtil.showToast(mActivity, resultBean.message);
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
