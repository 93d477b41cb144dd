/*
 * Shows goods as read-only selection rows with a picture, an agency badge, a name, a price and
 * stock. updateData replaces the backing list. getView fills a reused or newly inflated row from
 * the bean at that position and restarts the picture request each time.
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
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsInfoBean;
import com.fenretix.wyeepay.util.UILibrary;
import com.fenretix.wyeepay.volley.toolbox.ImageLoader;
import com.fenretix.wyeepay.volley.toolbox.ImageLoader.ImageListener;

import java.util.ArrayList;

public class SelectGoodsAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<GoodsInfoBean> infobeans = new ArrayList<GoodsInfoBean>();

	public SelectGoodsAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The given list is held by reference, and a null list makes getCount throw.
	 */
	public void updateData(ArrayList<GoodsInfoBean> infobeans) {
		this.infobeans = infobeans;
	}

	@Override
	public int getCount() {
		return infobeans.size();
	}

	@Override
	public Object getItem(int position) {
		return infobeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GoodsInfoBean infobean = infobeans.get(position);

		// Inflating with a null parent means the root layout params of the item layout are not
		// applied.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.select_goods_item, null);
		}

		ImageView img = (ImageView) convertView
				.findViewById(R.id.select_goods_item_image);
		ImageLoader imageLoader = new ImageLoader(ApplicationController
				.getInstance().getBitmapRequestQueue(), ApplicationController
				.getInstance().getBitmapImageCache());

		ImageListener listener = ImageLoader.getImageListener(img, 0,
				R.drawable.code_load_error);

		String imagePathString = infobean.pictureAddress
				+ "?w=200&h=200";

		// This cancels the request left on this image view by its previous bind, so a late picture
		// for another position cannot replace this one.
		ImageLoader.ImageContainer oldContainer = (ImageLoader.ImageContainer) img
				.getTag();
		if (oldContainer != null) {
			oldContainer.cancelRequest();
		}
		img.setTag(imageLoader.get(imagePathString, listener,
				10));
		// AS AGENCY
		ImageView agencyImageView = (ImageView) convertView
				.findViewById(R.id.select_goods_item_image_);
		// The badge shows only when agency is exactly "1". Otherwise it is hidden, so a reused row
		// drops any badge from before.
		if (infobean.agency != null && infobean.agency.equals("1")) {
			agencyImageView.setVisibility(View.VISIBLE);
		} else {
			agencyImageView.setVisibility(View.GONE);
		}

		TextView name = (TextView) convertView
				.findViewById(R.id.select_goods_item_name);
		name.setText(infobean.goodsName);

		TextView money = (TextView) convertView
				.findViewById(R.id.select_goods_item_money);
		money.setText("\uffe5"
				+ UILibrary.formatTwoDecimals(infobean.goodsAmount));

		TextView inventory = (TextView) convertView
				.findViewById(R.id.select_goods_item_inventory);
		// my_shop_stock_s is formatted with inventoryCount as its single argument.
		inventory.setText(context.getResources().getString(
				R.string.my_shop_stock_s, infobean.inventoryCount));

		return convertView;
	}
}
