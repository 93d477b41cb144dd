/*
 * Shows on-sale ("UP" status) goods as a paged list with three sortable headers, loads pages
 * through GoodsManager, and opens a detail screen when an item is tapped. One shared
 * GoodsSearchRequest holds the page, size, sort column and direction. Every loader and sort click
 * changes it and then sends it with listResponseListener. That listener appends the results to
 * currentInfobeans and rebuilds the list through updateData. It also sets the pull-to-refresh mode
 * from the server's count, shows or hides the empty and failure layouts, and repaints the sort
 * headers. The host supplies the activity and the pull-to-refresh scroll view through the two
 * setters.
 */
package com.fenretix.wyeepay.activity.widget;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.GoodsDetailsActivity;
import com.fenretix.wyeepay.activity.adapter.ShopGoodsAdapter;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.activity.dialog.DoubleBtnTextDialog;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.engine.data.goods.GoodsManager;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsDetailsResponse;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsInfoBean;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsListResponse;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsSearchRequest;
import com.fenretix.wyeepay.util.UILibrary;
import com.fenretix.wyeepay.widget.PullToRefreshBase;
import com.fenretix.wyeepay.widget.PullToRefreshScrollView;

import java.util.ArrayList;

public class MyShopOfferFragment extends Fragment {
    /**
     * The list response turns this scroll view's pull-from-end gesture on or off depending on
     * whether more goods remain, and it completes the view's refresh on every response.
     */
    PullToRefreshScrollView mPullRefreshScrollView;
    /**
     * Context for the progress dialogs opened through this field and for the adapter built in
     * updateData.
     */
    Activity mActivity;
    ShopGoodsAdapter goodsAdapter;
    View resultNullLayout;
    View resultFailLayout;
    private ListView actualListView;
    private View rootView;
    /**
     * Page size sent with each page request; it is also the divisor used to work out how many
     * pages a response covered.
     */
    int size = 20;
    /**
     * Total goods count reported by the server; it stays 100 until the first successful response
     * replaces it.
     */
    int totle = 100;
    /**
     * Number of pages loaded so far; 0 means nothing is loaded, so the next request asks for page
     * currentPage + 1.
     */
    int currentPage = 0;
    /**
     * Layout id of the header whose sort is applied; a clicked header is compared with it to
     * choose between flipping the direction and switching the column.
     */
    int lastId;
    String searchKey = "";
    /**
     * Every goods item loaded so far across pages; responses append to it and each reset clears it
     * first.
     */
    ArrayList<GoodsInfoBean> currentInfobeans = new ArrayList<GoodsInfoBean>();
    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            updateAllData();
        }
    };
    private RelativeLayout stortTime;
    private TextView timeText;
    private ImageView timeImage;
    private RelativeLayout stortVolume;
    private TextView volumeText;
    private ImageView volumeImage;
    private RelativeLayout stortStock;
    private TextView stockText;
    private ImageView stockImage;
    private TextView refreshBtn;
    /**
     * Pixel height of one list row, computed from 110dp in onCreateView.
     */
    private int height = 0;

    public void setmPullRefreshScrollView(PullToRefreshScrollView mPullRefreshScrollView) {
        this.mPullRefreshScrollView = mPullRefreshScrollView;
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        height = UILibrary.dip2px(getActivity(), 110);
        // The inflated view is kept across calls, so views and listeners are wired only once,
        // while the request state below is still reset every time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.shop_offer_fragment_layout, null);
            initComponent(rootView);
        }
        // Every fresh view starts on page 1, sorted newest first by add time.
        lastId = R.id.shop_offer_add_time_layout;
        searchRequestBean.page = 1;
        searchRequestBean.size = size;
        searchRequestBean.status = "UP";
        searchRequestBean.sortcol = "time";
        searchRequestBean.sortdir = "desc";
        // Clears the loaded goods and pushes the empty list to the adapter before page 1 is
        // fetched.
        currentInfobeans.clear();
        currentPage = 0;
        updateData();
        DialogUtil.showProgressDialog(mActivity, false, false, null);
        requestData(currentPage + 1, searchKey);

        return rootView;
    }


    private void initComponent(View conentView) {

        stortTime = (RelativeLayout) conentView.findViewById(R.id.shop_offer_add_time_layout);
        stortTime.setOnClickListener(sortClickListener);
        timeText = (TextView) conentView.findViewById(R.id.shop_offer_add_time_text);
        timeImage = (ImageView) conentView.findViewById(R.id.shop_offer_add_time_image);

        stortVolume = (RelativeLayout) conentView.findViewById(R.id.shop_offer_sales_volume_layout);
        stortVolume.setOnClickListener(sortClickListener);
        volumeText = (TextView) conentView.findViewById(R.id.shop_offer_sales_volume_text);
        volumeImage = (ImageView) conentView.findViewById(R.id.shop_offer_sales_volume_image);

        stortStock = (RelativeLayout) conentView.findViewById(R.id.shop_offer_stock_layout);
        stortStock.setOnClickListener(sortClickListener);
        stockText = (TextView) conentView.findViewById(R.id.shop_offer_stock_text);
        stockImage = (ImageView) conentView.findViewById(R.id.shop_offer_stock_image);

        resultNullLayout = conentView.findViewById(R.id.shop_offer_fragment_result_null_layout);
        resultFailLayout = conentView.findViewById(R.id.shop_offer_fragment_result_fail_layout);

        refreshBtn = (TextView) conentView.findViewById(R.id.result_fail_refresh_btn);
        refreshBtn.setOnClickListener(refreshClickListener);

        actualListView = (ListView) conentView.findViewById(R.id.shop_offer_fragment_listview);
        actualListView.setOnItemClickListener(onItemClickListener);
        actualListView.setOnItemLongClickListener(itemLongClickListener);
        actualListView.setFocusable(false);

    }


    /**
     * Loads the next page, or only ends the pull refresh when the loaded pages already cover the
     * total; with size 20 and totle 100, currentPage 5 gives 100 >= 100 and no request is made.
     */
    public void updateRequestData() {
        if (currentPage * size >= totle) {
            mPullRefreshScrollView.onRefreshComplete();
        } else {
            requestData(currentPage + 1, searchKey);
        }
    }

    /**
     * Restores the default status and sort only; page, size and goodsname keep their values.
     */
    public void restRequestBean() {
        searchRequestBean.status = "UP";
        searchRequestBean.sortcol = "time";
        searchRequestBean.sortdir = "desc";
    }

    // Reloads every page loaded so far in a single request.
    public void updateAllData() {

        // With currentPage 3 and size 20 this asks for 60 goods on page 1 at once; with nothing
        // loaded it asks for 20.
        int page = currentPage < 1 ? 1 : currentPage;
        int size = this.size * page;
        currentInfobeans.clear();
        updateData();
        currentPage = 0;
        searchRequestBean.size = size;
        searchRequestBean.page = 1;
        // Re-enables loading more until the response decides otherwise.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        DialogUtil.showProgressDialog(mActivity, false, false, null);
        GoodsManager.getInstance().getGoodsList(searchRequestBean, listResponseListener);
    }

    /**
     * Restarts from page 1 with the current sort and search name, dropping everything loaded.
     */
    public void requestData() {
        currentInfobeans.clear();
        currentPage = 0;
        searchRequestBean.size = size;
        searchRequestBean.page = 1;
        updateData();
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        DialogUtil.showProgressDialog(mActivity, false, false, null);
        GoodsManager.getInstance().getGoodsList(searchRequestBean, listResponseListener);
    }

    /**
     * Single request object shared by every loader; fields a call does not set keep their last
     * values and are sent again.
     */
    GoodsSearchRequest searchRequestBean = new GoodsSearchRequest();

    /**
     * Always resets size to the base page size, so after a widened reload the next page continues
     * in normal steps: once a 60-item reload sets currentPage to 3, this asks for page 4 of size
     * 20, the goods 61 to 80.
     */
    final void requestData(int page, String goodsname) {
        searchRequestBean.page = page;
        searchRequestBean.goodsname = goodsname;
        searchRequestBean.size = size;
        GoodsManager.getInstance().getGoodsList(searchRequestBean, listResponseListener);
    }

    private ResponseListener<GoodsListResponse> listResponseListener = new ResponseListener<GoodsListResponse>() {

        @Override
        public void onResponse(GoodsListResponse response) {
            try {
                // Ends any pull refresh in progress, whatever the outcome.
                mPullRefreshScrollView.onRefreshComplete();
                if (response.isSuccee) {
                    totle = response.count;
                    if (response.infobeans != null && response.infobeans.size() > 0) {
                        // Works out how many pages a response covered so that a widened reload
                        // restores currentPage: 60 goods at size 20 give 3, while one normal page
                        // gives 1, so the server's page number is used instead.
                        int page = response.infobeans.size() / size;
                        if (page > 1) {
                            currentPage = page;
                        } else {
                            currentPage = response.page;
                        }
                        currentInfobeans.addAll(response.infobeans);
                        updateData();
                        // Once everything the server counts is loaded, pulling for more is turned
                        // off.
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
                        // An empty page shows the empty layout if nothing is loaded; otherwise the
                        // list stays and a toast says there are no more results.
                        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                        if (currentInfobeans.size() == 0) {
                            resultNullLayout.setVisibility(View.VISIBLE);
                            resultFailLayout.setVisibility(View.GONE);
                        } else {
                            DialogUtil.showToast(getActivity(), getString(R.string.result_null));
                            resultFailLayout.setVisibility(View.GONE);
                            resultNullLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A failed request shows the failure layout, whose button reloads through
                    // updateAllData, only when nothing is loaded; otherwise the list stays and the
                    // server message is toasted.
                    mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                    if (currentInfobeans.size() == 0) {
                        resultFailLayout.setVisibility(View.VISIBLE);
                        resultNullLayout.setVisibility(View.GONE);
                    } else {
                        resultFailLayout.setVisibility(View.GONE);
                        resultNullLayout.setVisibility(View.GONE);
                        DialogUtil.showToast(getActivity(), response.message);
                    }
                }

                // Repaints the headers from the request that was sent, which also updates lastId.
                updateSortStatus(searchRequestBean.sortcol, searchRequestBean.sortdir);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the progress dialog opened by the caller on every path, including
                // exceptions.
                DialogUtil.closeProgressDialog();
            }
        }
    };

    /**
     * Creates the adapter on first use, then pushes the current goods to it.
     */
    public void updateData() {
        if (goodsAdapter == null) {
            goodsAdapter = new ShopGoodsAdapter(mActivity);
            actualListView.setAdapter(goodsAdapter);
        }
        // Gives the list a fixed height of one row plus one pixel per item, so every loaded row is
        // laid out at once; 10 items take 10 × (height + 1) pixels.
        actualListView.getLayoutParams().height = (height + 1) * currentInfobeans.size();
        goodsAdapter.updateData(currentInfobeans);
        goodsAdapter.notifyDataSetChanged();
    }

    GoodsInfoBean goodsInfoBean = null;
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ignores positions beyond the loaded goods.
            if (currentInfobeans != null && currentInfobeans.size() > position) {
                // Kept so the details response can copy this item's picture address.
                goodsInfoBean = currentInfobeans.get(position);
                DialogUtil.showProgressDialog(getActivity(), false, false, null);
                GoodsManager.getInstance().getGoodsDetails(goodsInfoBean.id, detailsResponseListener);
            }
        }
    };

    // Consumes long presses without any action.
    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            return true;
        }
    };
    /**
     * Closes the dialog and deletes the goods whose id is deleteId; deleteGoodsResponseListener
     * handles the result.
     */
    private View.OnClickListener submitOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            DialogUtil.showProgressDialog(mActivity, false, false, null);
            GoodsManager.getInstance().deleteGoods(deleteId, deleteGoodsResponseListener);
        }
    };
    private View.OnClickListener cancelOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    };
    ResponseListener<ResultResponse> deleteGoodsResponseListener = new ResponseListener<ResultResponse>() {

        @Override
        public void onResponse(ResultResponse response) {
            DialogUtil.closeProgressDialog();
            try {
                if (response.isSuccee) {
                    // Reloads every page loaded so far, so the list shows the change without
                    // shrinking to a single page.
                    updateAllData();
                } else {
                    DialogUtil.showToast(getActivity(), response.message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Id of the goods to delete, read by submitOnClickListener.
     */
    String deleteId;
    DoubleBtnTextDialog dialog;
    ResponseListener<GoodsDetailsResponse> detailsResponseListener = new ResponseListener<GoodsDetailsResponse>() {

        @Override
        public void onResponse(GoodsDetailsResponse response) {
            DialogUtil.closeProgressDialog();
            try {
                if (response.isSuccee) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), GoodsDetailsActivity.class);
                    // The details bean takes its picture address from the tapped list item.
                    response.infobean.pictureAddress = goodsInfoBean.pictureAddress;
                    intent.putExtra("goodsInfobean", response.infobean);
                    // Started on the host activity with request code 1, so the result arrives
                    // there rather than in this fragment.
                    getActivity().startActivityForResult(intent, 1);
                } else {
                    DialogUtil.showToast(getActivity(), response.message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // Clicking the active sort column toggles the direction; another column starts descending.
    private View.OnClickListener sortClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogUtil.showProgressDialog(getActivity(), false, false, null);
            try {
                // Empties the loaded goods first so that page 1 of the new sort is not appended to
                // the old order.
                currentInfobeans.clear();
                if (goodsAdapter != null) {
                    goodsAdapter.notifyDataSetChanged();
                }
                // Clicking the active header again only flips the direction; page and size are
                // still reset by requestData below.
                if (lastId == v.getId()) {
                    if (searchRequestBean.sortdir.equals("desc")) {
                        searchRequestBean.sortdir = "asc";
                    } else {
                        searchRequestBean.sortdir = "desc";
                    }
                } else {
                    switch (v.getId()) {
                        case R.id.shop_offer_stock_layout:
                            searchRequestBean.page = 1;
                            searchRequestBean.size = size;
                            searchRequestBean.sortcol = "store";
                            searchRequestBean.sortdir = "desc";
                            break;
                        case R.id.shop_offer_sales_volume_layout:
                            searchRequestBean.page = 1;
                            searchRequestBean.size = size;
                            searchRequestBean.sortcol = "sell";
                            searchRequestBean.sortdir = "desc";
                            break;
                        case R.id.shop_offer_add_time_layout:
                            searchRequestBean.page = 1;
                            searchRequestBean.size = size;
                            searchRequestBean.sortcol = "time";
                            searchRequestBean.sortdir = "desc";
                            break;
                    }
                }
                currentPage = 0;
                // listResponseListener closes the progress dialog shown above, or the catch below
                // closes it if sending the request throws.
                requestData(currentPage + 1, searchKey);
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.closeProgressDialog();
            }

        }
    };

    /**
     * Resets all three headers to the default colour with no arrow. It then marks the active
     * column in red, with the sorting_on image for "asc" and the sorting_down image otherwise, and
     * records that column's layout id in lastId.
     */
    final void updateSortStatus(String sortcol, String sortdir) {
        timeText.setTextColor(getResources().getColor(R.color.default_text));
        volumeText.setTextColor(getResources().getColor(R.color.default_text));
        stockText.setTextColor(getResources().getColor(R.color.default_text));

        timeImage.setImageBitmap(null);
        volumeImage.setImageBitmap(null);
        stockImage.setImageBitmap(null);
        if (sortcol.equals("time")) {
            timeText.setTextColor(getResources().getColor(R.color.red));
            if ("asc".equals(sortdir)) {
                timeImage.setImageResource(R.drawable.shop_sorting_on);
            } else {
                timeImage.setImageResource(R.drawable.shop_sorting_down);
            }
            lastId = R.id.shop_offer_add_time_layout;
        } else if (sortcol.equals("sell")) {
            volumeText.setTextColor(getResources().getColor(R.color.red));
            if ("asc".equals(sortdir)) {
                volumeImage.setImageResource(R.drawable.shop_sorting_on);
            } else {
                volumeImage.setImageResource(R.drawable.shop_sorting_down);
            }
            lastId = R.id.shop_offer_sales_volume_layout;
        } else {
            stockText.setTextColor(getResources().getColor(R.color.red));
            if ("asc".equals(sortdir)) {
                stockImage.setImageResource(R.drawable.shop_sorting_on);
            } else {
                stockImage.setImageResource(R.drawable.shop_sorting_down);
            }
            lastId = R.id.shop_offer_stock_layout;
        }
    }
}
