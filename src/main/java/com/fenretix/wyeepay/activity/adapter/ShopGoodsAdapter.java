/*
 * Renders a shop's goods list with a picture, an agency badge, a name, a price, total sales, stock
 * and the last update time. updateData swaps the backing list. getView inflates a row only when
 * none is passed in for reuse, then resets every field from the bean at that position. Each bind
 * cancels the picture request stored in the image view's tag before starting a new one, so a
 * reused row shows its own picture.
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

@SuppressLint("InflateParams")
public class ShopGoodsAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<GoodsInfoBean> infobeans = new ArrayList<GoodsInfoBean>();

	public ShopGoodsAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The list is kept by reference and must not be null, since getCount calls size on it.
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GoodsInfoBean infobean = infobeans.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shop_offer_fragment_item, null);
		}

		ImageView img = (ImageView) convertView
				.findViewById(R.id.shop_offer_item_image);
		ImageLoader imageLoader = new ImageLoader(ApplicationController
				.getInstance().getBitmapRequestQueue(), ApplicationController
				.getInstance().getBitmapImageCache());

		ImageListener listener = ImageLoader.getImageListener(img, 0,
				R.drawable.code_load_error);

		String imagePathString = infobean.pictureAddress
				+ "?w=200&h=200";

		// This check and cancel pair with the setTag below, which stores the newest request on the
		// same image view.
		ImageLoader.ImageContainer oldContainer = (ImageLoader.ImageContainer) img
				.getTag();
		if (oldContainer != null) {
			oldContainer.cancelRequest();
		}
		img.setTag(imageLoader.get(imagePathString, listener,
				10));
		// AS AGENCY
		ImageView agencyImageView = (ImageView) convertView
				.findViewById(R.id.shop_offer_item_image_);
		// The badge is visible only when agency equals "1". The else branch clears a badge left by
		// a reused row.
		if (infobean.agency != null && infobean.agency.equals("1")) {
			agencyImageView.setVisibility(View.VISIBLE);
		} else {
			agencyImageView.setVisibility(View.GONE);
		}

		TextView name = (TextView) convertView
				.findViewById(R.id.shop_offer_item_name);
		name.setText(infobean.goodsName);

		TextView price = (TextView) convertView
				.findViewById(R.id.shop_offer_item_price);
		price.setText("\uffe5"
				+ UILibrary.formatTwoDecimals(infobean.goodsAmount));

		TextView allSales = (TextView) convertView
				.findViewById(R.id.shop_offer_item_all_sales_volume);
		// Both counts go through String.format with the resource string as the pattern, so each
		// pattern must accept the value of its field.
		allSales.setText(String.format(
				context.getString(R.string.my_shop_all_sales_volume),
				infobean.sellCount));

		TextView stock = (TextView) convertView
				.findViewById(R.id.shop_offer_item_stock);
		stock.setText(String.format(
				context.getString(R.string.my_shop_stock_s),
				infobean.inventoryCount));

		TextView time = (TextView) convertView
				.findViewById(R.id.select_goods_item_time);
		// lastUpdateTime is shown as stored, without any formatting.
		time.setText(infobean.lastUpdateTime);

		return convertView;
	}
}
