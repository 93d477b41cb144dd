/*
 * Binds a list of orders to order_manager_item rows. For each row it picks the status label and up
 * to two action buttons from the order's status string, and forwards button taps to a
 * BackListener. With isShow true, each row also gets a check image: tapping it selects or clears
 * that order in selectShopMaps, which holds at most one order id per shop id, and adds or
 * subtracts the order's payAmount in the running total allMoney. Cancelling an unpaid order that
 * is the selected one for its shop removes it from both. Callers read the chosen ids through
 * getCheckIds and the sum through getAllMoney.
 */
package com.fenretix.wyeepay.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.engine.data.order.bean.OrderInfoBean;
import com.fenretix.wyeepay.util.UILibrary;
import com.fenretix.wyeepay.volley.toolbox.ImageLoader;
import com.fenretix.wyeepay.volley.toolbox.ImageLoader.ImageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OrderManagerAdapter extends BaseAdapter {
	Context context;
	/**
	 * Receives the row actions; the button listeners skip the call when it is null.
	 */
	BackListener backListener;

	/**
	 * Matched exactly, case-sensitively, against OrderInfoBean.status in getView to choose a row's
	 * label and buttons.
	 */
	private final String ORDER_STATUS_NOTPAID = "NOT_PAID";// 未支付
	private final String ORDER_STATUS_NOTSEND = "NOT_SEND";// 未发货
	private final String ORDER_STATUS_SUCCEE = "SUCCESS";// 已完成
	private final String ORDER_STATUS_SEND = "SEND";// 已发货
	private final String ORDER_STATUS_CANCEL = "CANCEL";// 已取消
	private ArrayList<OrderInfoBean> orderInfoBeans = new ArrayList<OrderInfoBean>();
	/**
	 * Set only by the three-argument constructor; when false, getView leaves the select layout and
	 * its image untouched and attaches no listener.
	 */
	private boolean isShow;
	/**
	 * Shop id to the single order id chosen for that shop, so a second order from the same shop
	 * cannot be selected until the first is cleared; setSelectShopMaps replaces it without
	 * recomputing allMoney.
	 */
	Map<String, String> selectShopMaps = new HashMap<String, String>();
	/**
	 * Sum of payAmount over the selected orders, kept in step by the select and cancel listeners;
	 * e.g. selecting 12.50 and 30.00 from two shops gives 42.50, and clearing the first leaves
	 * 30.00.
	 */
	double allMoney;

	public OrderManagerAdapter(Context context, BackListener backListener) {
		this.context = context;
		this.backListener = backListener;
	}

	public OrderManagerAdapter(Context context, BackListener backListener,
			boolean isShow) {
		this.context = context;
		this.backListener = backListener;
		this.isShow = isShow;
	}

	public void updateData(ArrayList<OrderInfoBean> orderInfoBeans) {
		// Keeps the caller's list itself, so getCount and getView see any later changes to it; the
		// caller refreshes the list view afterwards.
		this.orderInfoBeans = orderInfoBeans;
	}

	public double getAllMoney() {
		return allMoney;
	}

	public Map<String, String> getSelectShopMaps() {
		return selectShopMaps;
	}

	public void setSelectShopMaps(Map<String, String> selectShopMaps) {
		this.selectShopMaps = selectShopMaps;
	}

	public void setAllMoney(double allMoney) {
		this.allMoney = allMoney;
	}

	/**
	 * Collects the map's values, one selected order id per shop, in HashMap iteration order rather
	 * than list order; an empty selection gives an empty list.
	 */
	public ArrayList<String> getCheckIds() {
		ArrayList<String> checkIds = new ArrayList<String>();
		Iterator<String> iterator = selectShopMaps.keySet().iterator();
		while (iterator.hasNext()) {
			checkIds.add(selectShopMaps.get(iterator.next()));
		}
		return checkIds;
	}

	@Override
	public int getCount() {
		return orderInfoBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return orderInfoBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an order across updateData calls.
		return position;
	}

	/**
	 * Shared by every row; reads the order id, shop id, amount string and ViewHolder that getView
	 * stored on the clicked select layout.
	 */
	private OnClickListener selectClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				String orderId = (String) v.getTag(R.string.tag1);
				String shopId = (String) v.getTag(R.string.tag2);
				// payAmount arrives as a string; a non-numeric value throws, the catch below
				// swallows it, and nothing changes and onCheck is not called.
				double payMoney = Double.parseDouble((String) v
						.getTag(R.string.tag3));
				ViewHolder viewHolder = (ViewHolder) v
						.getTag(R.string.tag4);
				// Same shop and same order clears it; same shop and another order is refused with
				// a toast; a new shop is selected. E.g. with shop S1 holding order A at 30.00,
				// tapping A again drops allMoney by 30.00, while tapping B from S1 only shows the
				// prompt.
				if (selectShopMaps.containsKey(shopId)) {
					if (selectShopMaps.get(shopId).equals(orderId)) {
						selectShopMaps.remove(shopId);
						viewHolder.mImageView
								.setBackgroundResource(R.drawable.check);
						allMoney = allMoney - payMoney;
					} else {
						DialogUtil
								.showToast(
										context,
										context.getString(R.string.order_manager_merge_pay_prompt1));
						// Returns before onCheck, so the listener is told only of taps that
						// changed the selection.
						return;
					}
				} else {
					viewHolder.mImageView
							.setBackgroundResource(R.drawable.check_select);
					allMoney = allMoney + payMoney;
					selectShopMaps.put(shopId, orderId);
				}
				backListener.onCheck(v);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderInfoBean item = orderInfoBeans.get(position);
		View view = convertView;
		// A recycled view still carries the previous row's texts, tags, visibilities and
		// listeners, so everything below is reset on every bind.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.order_manager_item, null);
		}
		LinearLayout selectLayout = (LinearLayout) view
				.findViewById(R.id.order_manager_item_select_layout);
		ImageView mImageView = (ImageView) view
				.findViewById(R.id.order_manager_item_select_image);
		// Tags are rewritten on every bind so the shared listener acts on this row's order, not
		// the one the recycled view showed before.
		if (isShow) {
			selectLayout.setTag(R.string.tag1, item.id);
			selectLayout.setTag(R.string.tag2, item.shopId);
			selectLayout.setTag(R.string.tag3, item.payAmount);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.mImageView = mImageView;
			selectLayout.setTag(R.string.tag4, viewHolder);
			mImageView.setVisibility(View.VISIBLE);
			// The check drawable is redrawn from the map, so a recycled row shows this order's
			// selection state.
			if (selectShopMaps.containsKey(item.shopId)
					&& selectShopMaps.get(item.shopId).equals(item.id)) {
				mImageView.setBackgroundResource(R.drawable.check_select);
			} else {
				mImageView.setBackgroundResource(R.drawable.check);
			}
			selectLayout.setOnClickListener(selectClickListener);
		}
		TextView mTextView = ((TextView) view
				.findViewById(R.id.order_manager_item_id));
		mTextView.setText(item.requestId);

		TextView typeTextView = ((TextView) view
				.findViewById(R.id.order_manager_item_type));

		ImageView mImageView1 = (ImageView) view
				.findViewById(R.id.order_manager_item_image);
		// Each bind builds a loader over the application-wide bitmap queue and cache.
		ImageLoader mImageLoader = new ImageLoader(ApplicationController
				.getInstance().getBitmapRequestQueue(),
				ApplicationController.getInstance().getBitmapImageCache());
		// 复用的行先取消上一次未完成的图片请求并清除旧图
		Object oldContainer = mImageView1.getTag();
		// The tag holds the container stored on a previous bind, so a request still running for
		// another order is cancelled and cannot paint into this row.
		if (oldContainer instanceof ImageLoader.ImageContainer) {
			((ImageLoader.ImageContainer) oldContainer).cancelRequest();
		}
		mImageView1.setImageBitmap(null);
		// 获取一个能够显示自定义图片的ImageListener
		ImageListener imageListener = ImageLoader.getImageListener(mImageView1,
				0, R.drawable.code_load_error);
		// Asks the picture server for a 200 by 200 version of the image.
		String url = item.pictureAddress + "?w=200&h=200";
		// Keeps the container on the view so the next bind can cancel it.
		mImageView1.setTag(mImageLoader.get(url, imageListener, 10));
		ImageView gencyImage = (ImageView) view
				.findViewById(R.id.order_manager_item_image_);
		// An agency value of "1" shows the badge; null or anything else hides it.
		if (item.agency != null && item.agency.equals("1")) {
			gencyImage.setVisibility(View.VISIBLE);
		} else {
			gencyImage.setVisibility(View.GONE);
		}
		TextView consigneeTextView = ((TextView) view
				.findViewById(R.id.order_manager_item_consignee));
		String receiverName = item.receiverName;
		// An explicit empty text clears a name left over from a recycled row when this order has
		// none.
		if (receiverName != null && !"".equals(receiverName)) {
			consigneeTextView.setText(receiverName);
		} else {
			consigneeTextView.setText("");
		}
		((TextView) view.findViewById(R.id.order_manager_item_time))
				.setText(item.lastUpdateTime);
		((TextView) view.findViewById(R.id.order_manager_item_num))
				.setText(context.getResources().getString(
						R.string.order_manager_num, item.goodsCount));
		((TextView) view.findViewById(R.id.order_manager_item_all_money))
				.setText("\uffe5"
						+ UILibrary.formatTwoDecimals(item.payAmount));
		LinearLayout mLinearLayout = (LinearLayout) view
				.findViewById(R.id.order_manager_item_btn_layout);
		TextView btn1 = (TextView) view
				.findViewById(R.id.order_manager_item_btn1);
		TextView btn2 = (TextView) view
				.findViewById(R.id.order_manager_item_btn2);

		// status must be non-null because equals is called on it; a value matching none of the
		// five constants leaves the label, buttons and bottom line as the view already had them.
		if (item.status.equals(ORDER_STATUS_NOTSEND)) { // 未发货
			view.findViewById(R.id.order_manager_item_bottom_line)
					.setVisibility(View.VISIBLE);
			typeTextView.setText(context.getResources().getString(
					R.string.order_manager_not_send));
			mLinearLayout.setVisibility(View.VISIBLE);
			// 按钮1
			if (item.isReceipt) {
				btn1.setVisibility(View.VISIBLE);
				btn1.setText(context.getResources().getString(
						R.string.order_manager_confirm_receipt));
				// The row position as the plain tag lets the BackListener find the order behind
				// the tapped button.
				btn1.setTag(position);
				btn1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (backListener != null) {
							backListener.onReceipt(v);
						}
					}
				});
			} else {
				btn1.setVisibility(View.GONE);
			}

			// 按钮2
			btn2.setVisibility(View.VISIBLE);
			btn2.setText(context.getResources().getString(
					R.string.order_manager_confirm_send_goods));
			// Red styling is set here because the completed branch restyles btn2 gray, and the
			// same view can come back under another status.
			btn2.setBackgroundResource(R.drawable.red_border_btn_bg);
			btn2.setTextColor(context.getResources().getColor(R.color.red));
			btn2.setTag(position);
			btn2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (backListener != null) {
						backListener.onSend(v);
					}
				}
			});
		} else if (item.status.equals(ORDER_STATUS_NOTPAID)) {// 未付款
			view.findViewById(R.id.order_manager_item_bottom_line)
					.setVisibility(View.VISIBLE);
			// 等待买家付款
			typeTextView.setText(context.getResources().getString(
					R.string.order_manager_not_payment));
			mLinearLayout.setVisibility(View.VISIBLE);

			// 按钮1
			btn1.setVisibility(View.VISIBLE);
			btn1.setText(context.getResources().getString(
					R.string.order_manager_cancel_order));
			// Unlike the other buttons, this one uses keyed tags so its listener can reach the
			// shop and amount; a BackListener receiving it reads the position from tag1, not from
			// getTag().
			btn1.setTag(R.string.tag1, position);
			btn1.setTag(R.string.tag2, item.id);
			btn1.setTag(R.string.tag3, item.shopId);
			btn1.setTag(R.string.tag4, item.payAmount);
			btn1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String shopId = (String) v.getTag(R.string.tag3);
					double payMoney = Double.parseDouble((String) v
							.getTag(R.string.tag4));
					Object orderId = v.getTag(R.string.tag2);
					// 仅当被取消的订单正是该店铺已选中的订单时才移除选中
					if (selectShopMaps.containsKey(shopId) && orderId != null
							&& orderId.equals(selectShopMaps.get(shopId))) {
						selectShopMaps.remove(shopId);
						allMoney = allMoney - payMoney;
					}
					if (backListener != null) {
						backListener.onCancel(v);
					}
				}
			});
			// 按钮2
			btn2.setVisibility(View.VISIBLE);
			btn2.setText(context.getResources().getString(
					R.string.order_manager_pay));
			btn2.setBackgroundResource(R.drawable.red_border_btn_bg);
			btn2.setTextColor(context.getResources().getColor(R.color.red));
			btn2.setTag(position);
			btn2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (backListener != null) {
						backListener.onPay(v);
					}
				}
			});
		} else if (item.status.equals(ORDER_STATUS_SUCCEE)) {// 已完成
			typeTextView.setText(context.getResources().getString(
					R.string.order_manager_completed));
			view.findViewById(R.id.order_manager_item_bottom_line)
					.setVisibility(View.VISIBLE);
			mLinearLayout.setVisibility(View.VISIBLE);

			btn2.setVisibility(View.VISIBLE);
			btn2.setText(context.getResources().getString(
					R.string.order_manager_confirm_delete));
			// Gray styling for delete replaces the red one a recycled view may carry from the
			// unpaid or unsent branches.
			btn2.setBackgroundResource(R.drawable.white_btn_border_gray_angle_bg);
			btn2.setTextColor(context.getResources()
					.getColor(R.color.default_text));
			btn2.setTag(position);
			btn2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (backListener != null) {
						backListener.onDelete(v);
					}
				}
			});
			// 按钮1
			if (item.isReceipt) {
				btn1.setVisibility(View.VISIBLE);
				btn1.setText(context.getResources().getString(
						R.string.order_manager_confirm_receipt));
				btn1.setTag(position);
				btn1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (backListener != null) {
							backListener.onReceipt(v);
						}
					}
				});
			} else {
				btn1.setVisibility(View.GONE);
			}
		} else if (item.status.equals(ORDER_STATUS_CANCEL)) {// 已取消
			typeTextView.setText(context.getResources().getString(
					R.string.order_manager_cancel));
			view.findViewById(R.id.order_manager_item_bottom_line)
					.setVisibility(View.VISIBLE);
			mLinearLayout.setVisibility(View.VISIBLE);
			// 按钮1
			btn2.setVisibility(View.GONE);
			btn1.setVisibility(View.VISIBLE);
			btn1.setText(context.getResources().getString(
					R.string.order_manager_confirm_delete));
			btn1.setTag(position);
			btn1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (backListener != null) {
						backListener.onDelete(v);
					}
				}
			});
		} else if (item.status.equals(ORDER_STATUS_SEND)) {// 已发货
			typeTextView.setText(context.getResources().getString(
					R.string.order_manager_send));
			if (item.isReceipt) {
				mLinearLayout.setVisibility(View.VISIBLE);
				btn2.setVisibility(View.GONE);
				btn1.setVisibility(View.VISIBLE);
				btn1.setText(context.getResources().getString(
						R.string.order_manager_confirm_receipt));
				btn1.setTag(position);
				btn1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (backListener != null) {
							backListener.onReceipt(v);
						}
					}
				});
			} else {
				mLinearLayout.setVisibility(View.GONE);
			}
			view.findViewById(R.id.order_manager_item_bottom_line)
					.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Every callback receives the tapped view; the position or order data is read back from that
	 * view's tags.
	 */
	public interface BackListener {
		public void onSend(View v);

		public void onCancel(View v);

		public void onPay(View v);

		public void onDetials(View v);

		public void onDelete(View v);

		public void onReceipt(View v);

		public void onCheck(View v);
	}

	/**
	 * Carries the row's check image through the select layout's tag, so the shared listener can
	 * swap its drawable.
	 */
	public static class ViewHolder {
		public ImageView mImageView;
	}
}
