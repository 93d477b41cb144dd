/*
 * Renders shop goods rows whose picture and action button report clicks to a shared
 * ListItemClickHelp callback. getView binds the bean at the position into a new or reused row and
 * restarts the picture load. It also installs listeners that pass the row view, the parent, the
 * position and the clicked view's id. The callback tells the two clicks apart by that id.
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
import com.fenretix.wyeepay.activity.common.ListItemClickHelp;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsInfoBean;
import com.fenretix.wyeepay.util.UILibrary;
import com.fenretix.wyeepay.volley.toolbox.ImageLoader;
import com.fenretix.wyeepay.volley.toolbox.ImageLoader.ImageListener;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class ShopGoodsIndexAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<GoodsInfoBean> infobeans = new ArrayList<GoodsInfoBean>();
	/**
	 * infobean and imageView are overwritten at the start of each getView and are only used within
	 * that call. The click listeners capture local values instead.
	 */
	private GoodsInfoBean infobean;
	ListItemClickHelp callback;
	private ImageView imageView;

	public ShopGoodsIndexAdapter(Context context, ListItemClickHelp callBack) {
		this.context = context;
		this.callback = callBack;
	}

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
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		infobean = infobeans.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shop_offer_fragment_index_item, null);
		}
		// itemView is a final alias of convertView, so the anonymous listeners can capture it.
		final View itemView = convertView;

		imageView = (ImageView) convertView
				.findViewById(R.id.shop_offer_item_image);
		// The id is read once, so the callback receives the image's view id as its last argument.
		final int imageId = imageView.getId();
		// A new listener replaces the old one on each bind, so a reused row reports its current
		// position.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onClick(itemView, parent, position, imageId);
			}
		});

		ImageLoader imageLoader = new ImageLoader(ApplicationController
				.getInstance().getBitmapRequestQueue(), ApplicationController
				.getInstance().getBitmapImageCache());

		ImageListener listener = ImageLoader.getImageListener(imageView, 0,
				R.drawable.code_load_error);

		String imagePathString = infobean.pictureAddress
				+ "?w=200&h=200";

		// This cancels the previous bind's picture request so it cannot overwrite this row's
		// picture.
		ImageLoader.ImageContainer oldContainer = (ImageLoader.ImageContainer) imageView
				.getTag();
		if (oldContainer != null) {
			oldContainer.cancelRequest();
		}
		imageView.setTag(imageLoader.get(imagePathString, listener,
				10));
		// AS AGENCY
		ImageView agencyImageView = (ImageView) itemView
				.findViewById(R.id.shop_offer_item_image_);
		if (infobean.agency != null && infobean.agency.equals("1")) {
			agencyImageView.setVisibility(View.VISIBLE);
		} else {
			agencyImageView.setVisibility(View.GONE);
		}

		TextView name = (TextView) itemView
				.findViewById(R.id.shop_offer_item_name);
		name.setText(infobean.goodsName);

		TextView price = (TextView) itemView
				.findViewById(R.id.shop_offer_item_price);
		// Unlike the other goods adapters, the price here has no currency sign in front.
		price.setText(""
				+ UILibrary.formatTwoDecimals(infobean.goodsAmount));

		TextView allSales = (TextView) itemView
				.findViewById(R.id.shop_offer_item_all_sales_volume);
		allSales.setText(String.format(
				context.getString(R.string.my_shop_all_sales_volume),
				infobean.sellCount));

		TextView stock = (TextView) itemView
				.findViewById(R.id.shop_offer_item_stock);
		stock.setText(String.format(
				context.getString(R.string.my_shop_stock_s),
				infobean.inventoryCount));

		TextView topup = (TextView) itemView
				.findViewById(R.id.shop_offer_item_btn);
		final int buttonId = topup.getId();
		// This follows the same pattern as the image: the button's own id goes to the callback to
		// mark which control was tapped.
		topup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onClick(itemView, parent, position, buttonId);
			}
		});

		return itemView;
	}
}
