/*
 * Lists the goods of one paid order as pay_succee_goods_item rows: a 200 by 200 image, the name,
 * the amount with two decimals and the count. The agency flag passed to the constructor applies to
 * every row and toggles the badge. setData swaps in the caller's list, which getView reads
 * directly, so the caller refreshes the view afterwards.
 */
package com.fenretix.wyeepay.activity.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsInfoBean;
import com.fenretix.wyeepay.util.UILibrary;
import com.fenretix.wyeepay.volley.toolbox.ImageLoader;
import com.fenretix.wyeepay.volley.toolbox.ImageLoader.ImageListener;

import java.util.ArrayList;

public class PaySucceeAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Resources resources;
	/**
	 * Starts empty, so getCount returns 0 before setData is called.
	 */
	private ArrayList<GoodsInfoBean> orderDetailsRequestBeans = new ArrayList<GoodsInfoBean>();
	private String agency;

	public PaySucceeAdapter(Context context, String agency) {
		mInflater = LayoutInflater.from(context);
		resources = context.getResources();
		this.agency = agency;
	}

	public void setData(ArrayList<GoodsInfoBean> orderDetailsRequestBeans) {
		this.orderDetailsRequestBeans = orderDetailsRequestBeans;
	}

	@Override
	public int getCount() {
		return orderDetailsRequestBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return orderDetailsRequestBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsInfoBean item = orderDetailsRequestBeans.get(position);
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.pay_succee_goods_item, null);
		}
		ImageView mImageView = (ImageView) view
				.findViewById(R.id.pay_succee_goods_item_image);
		ImageLoader mImageLoader = new ImageLoader(ApplicationController
				.getInstance().getBitmapRequestQueue(),
				ApplicationController.getInstance().getBitmapImageCache());
		// 获取一个能够显示自定义图片的ImageListener
		ImageListener imageListener = ImageLoader.getImageListener(mImageView,
				0, R.drawable.code_load_error);
		String url = item.pictureAddress + "?w=200&h=200";
		// The image tag only ever holds the container set below, so the cast holds; a freshly
		// inflated view has no tag yet and gives null.
		ImageLoader.ImageContainer oldContainer = (ImageLoader.ImageContainer) mImageView
				.getTag();
		if (oldContainer != null) {
			// Cancelling keeps an unfinished request for another item from drawing into the reused
			// image view.
			oldContainer.cancelRequest();
		}
		mImageView.setTag(mImageLoader.get(url, imageListener, 10));
		ImageView gencyImage = (ImageView) view
				.findViewById(R.id.pay_succee_goods_item_image_);
		// "1" shows the badge on every row; null or any other value hides it.
		if (agency != null && agency.equals("1")) {
			gencyImage.setVisibility(View.VISIBLE);
		} else {
			gencyImage.setVisibility(View.GONE);
		}
		((TextView) view.findViewById(R.id.pay_succee_goods_item_name))
				.setText(item.goodsName);
		((TextView) view.findViewById(R.id.pay_succee_goods_item_money))
				.setText("\uffe5"
						+ UILibrary.formatTwoDecimals(item.goodsAmount));
		((TextView) view.findViewById(R.id.pay_succee_goods_item_num))
				.setHint(String.format(resources.getString(R.string.pay_succee_num),
						item.mallCount));
		return view;
	}

}
