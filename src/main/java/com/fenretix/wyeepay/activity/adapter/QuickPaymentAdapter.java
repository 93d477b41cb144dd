/*
 * Binds a list of goods into editable cart rows, each with a picture, an agency badge, a name, a
 * price and a quantity counter. setData swaps in the backing list, and getView fills a new or
 * reused row view from the bean at that position. The plus and minus buttons change the bean's
 * mallCount in place, redraw the count and recompute which buttons are enabled. They then report
 * the change through backListener with this adapter's shopId. Rows are recycled, so each bind sets
 * every view state and click listener again.
 */
package com.fenretix.wyeepay.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.QuickPaymentActivity;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsInfoBean;
import com.fenretix.wyeepay.util.UILibrary;
import com.fenretix.wyeepay.volley.toolbox.ImageLoader;
import com.fenretix.wyeepay.volley.toolbox.ImageLoader.ImageListener;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class QuickPaymentAdapter extends BaseAdapter {
	private ArrayList<GoodsInfoBean> goodsInfobeans = new ArrayList<GoodsInfoBean>();
	private LayoutInflater mInflater;
	QuickPaymentActivity.BackListener backListener;
	String shopId;

	public QuickPaymentAdapter(Context context,
			QuickPaymentActivity.BackListener backListener, String shopId) {
		mInflater = LayoutInflater.from(context);
		this.backListener = backListener;
		this.shopId = shopId;
	}

	/**
	 * The caller's list is kept by reference, so later changes to it show through here. A null
	 * list makes getCount throw. Nothing here notifies the list view of the change.
	 */
	public void setData(ArrayList<GoodsInfoBean> goodsInfobeans) {
		this.goodsInfobeans = goodsInfobeans;
	}

	@Override
	public int getCount() {
		return goodsInfobeans.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsInfobeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GoodsInfoBean bean = goodsInfobeans.get(position);

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.quick_payment_item, null);
		}
		ImageView img = (ImageView) convertView
				.findViewById(R.id.quick_payment_item_image);
		ImageLoader imageLoader = new ImageLoader(ApplicationController
				.getInstance().getBitmapRequestQueue(), ApplicationController
				.getInstance().getBitmapImageCache());
		ImageListener listener = ImageLoader.getImageListener(img, 0,
				R.drawable.code_load_error);

		String imagePathString = bean.pictureAddress
				+ "?w=200&h=200";

		// The image view's tag holds the request started by its previous bind. Cancelling that
		// request keeps a picture for an older position from landing on this reused row.
		ImageLoader.ImageContainer oldContainer = (ImageLoader.ImageContainer) img
				.getTag();
		if (oldContainer != null) {
			oldContainer.cancelRequest();
		}
		img.setTag(imageLoader.get(imagePathString, listener,
				10));
		// AS AGENCY
		ImageView agencyImageView = (ImageView) convertView
				.findViewById(R.id.quick_payment_item_image_);
		// Only the exact string "1" shows the badge, and null or any other value hides it. Both
		// branches are needed because a reused row may still show the badge.
		if (bean.agency != null && bean.agency.equals("1")) {
			agencyImageView.setVisibility(View.VISIBLE);
		} else {
			agencyImageView.setVisibility(View.GONE);
		}

		TextView name = (TextView) convertView
				.findViewById(R.id.quick_payment_item_name);
		name.setText(bean.goodsName);

		// Keyed tags record the shop and the position on the row view so other code holding the
		// view can read them back.
		convertView.setTag(R.string.tag1, shopId);
		convertView.setTag(R.string.tag2, position);

		TextView money = (TextView) convertView
				.findViewById(R.id.quick_payment_item_money);
		money.setText("\uffe5"
				+ UILibrary.formatTwoDecimals(bean.goodsAmount));
		final TextView count = (TextView) convertView
				.findViewById(R.id.quick_payment_item_count);
		count.setText("" + bean.mallCount);
		final ImageView increase = (ImageView) convertView
				.findViewById(R.id.quick_payment_item_count_increase);
		final ImageView reduce = (ImageView) convertView
				.findViewById(R.id.quick_payment_item_count_reduce);
		increase.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Worked case: with inventoryCount "3" and mallCount 2, a click makes 3. Since 3 <
				// 3 is false, plus is disabled, and 3 > 1 keeps minus enabled. inventoryCount must
				// parse as an int, or parseInt throws NumberFormatException.
				bean.mallCount += 1;
				count.setText("" + bean.mallCount);
				int inCount = Integer.parseInt(bean.inventoryCount);
				if (bean.mallCount < inCount) {
					increase.setImageResource(R.drawable.add);
					increase.setEnabled(true);
				} else {
					increase.setImageResource(R.drawable.add);
					increase.setEnabled(false);
				}
				if (bean.mallCount > 1) {
					reduce.setImageResource(R.drawable.down);
					reduce.setEnabled(true);
				} else {
					reduce.setImageResource(R.drawable.down);
					reduce.setEnabled(false);
				}
				backListener.onUpdateCount(shopId);
			}
		});
		reduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This mirrors the plus handler. Minus turns off once the count reaches 1, so it
				// is only clickable while the count is above 1.
				bean.mallCount -= 1;
				count.setText("" + bean.mallCount);
				int inCount = Integer.parseInt(bean.inventoryCount);
				if (bean.mallCount < inCount) {
					increase.setImageResource(R.drawable.add);
					increase.setEnabled(true);
				} else {
					increase.setImageResource(R.drawable.add);
					increase.setEnabled(false);
				}
				if (bean.mallCount > 1) {
					reduce.setImageResource(R.drawable.down);
					reduce.setEnabled(true);
				} else {
					reduce.setImageResource(R.drawable.down);
					reduce.setEnabled(false);
				}
				backListener.onUpdateCount(shopId);
			}
		});

		// This sets the starting button states for the bound count: plus is enabled only below
		// stock, and minus only above 1. For example, count 1 with stock 5 gives plus on and minus
		// off.
		int inCount = Integer.parseInt(bean.inventoryCount);
		if (bean.mallCount < inCount) {
			increase.setImageResource(R.drawable.add);
			increase.setEnabled(true);
		} else {
			increase.setImageResource(R.drawable.add);
			increase.setEnabled(false);
		}
		if (bean.mallCount > 1) {
			reduce.setImageResource(R.drawable.down);
			reduce.setEnabled(true);
		} else {
			reduce.setImageResource(R.drawable.down);
			reduce.setEnabled(false);
		}
		return convertView;
	}
}
