/*
 * Backs a GridView of local pictures to pick from: each cell is a square of pl pixels, shows its
 * picture through NativeImageLoader, and gets a red border when its bean is selected. A picture
 * can arrive at once from the loader's return value or later through a callback. The callback
 * finds the cell by the picture path stored as the tag of the cell's inner layout, so a late
 * result lands only in a cell still showing that path. Taps on any cell go to the one listener
 * passed in, and the cell's own tag is its ViewHolder.
 */
package com.fenretix.wyeepay.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.bean.PictureItemBean;
import com.fenretix.wyeepay.util.NativeImageLoader;
import com.fenretix.wyeepay.util.NativeImageLoader.NativeImageCallBack;

import java.util.ArrayList;

@SuppressLint("UseSparseArrays")
public class PictureGridAdapter extends BaseAdapter {

	/**
	 * The caller's list, also handed back by getBeans; select flags changed there show on the next
	 * getView.
	 */
	private ArrayList<PictureItemBean> itemBeans = new ArrayList<PictureItemBean>(); // 数据
	
	protected LayoutInflater mInflater;
	
	/**
	 * Both coordinates are pl, giving the cell's width and height and the size requested from the
	 * image loader.
	 */
	private Point mPoint = new Point(0, 0);
	
	GridView mGridView;

	public PictureGridAdapter(Context context, ArrayList<PictureItemBean> beans, GridView g,int pl, int itemW, OnClickListener onClickListener) {
		itemBeans = beans;
		mGridView =g;
		mInflater = LayoutInflater.from(context);
		mPoint.set(pl, pl);
		this.onClickListener = onClickListener;
	}

	@Override
	public int getCount() {
		return itemBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return itemBeans.get(position);
	}
	public ArrayList<PictureItemBean> getBeans(){
		return itemBeans;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	private OnClickListener onClickListener;

	@SuppressLint("NewApi")
	@Override
	public View getView(int position,  View convertView,
			ViewGroup parent) {
		PictureItemBean mBean = itemBeans.get(position);
		View view = convertView;
		ViewHolder vh=null;
		if (view == null) {
			view = mInflater.inflate(R.layout.picture_select_grid_item, null);
			// Only new cells get layout params; recycled ones keep theirs.
			AbsListView.LayoutParams parames = new AbsListView.LayoutParams(
					mPoint.x, mPoint.y);
			view.setLayoutParams(parames);
			 vh=new ViewHolder();
			 vh.mImageView =(ImageView) view.findViewById(R.id.picture_select_grid_item_image);
			 vh.mLayout = (LinearLayout) view.findViewById(R.id.picture_select_grid_item_layout);
			 view.setTag(vh);
		} else{
			 vh = (ViewHolder)view.getTag();
			// Resets the image to white so the previous picture does not linger while the new one
			// loads.
			vh.mImageView.setBackgroundResource(R.color.white);
		}
		
		vh.mImageView.setTag(position);
		// The path tag is the key the load callback uses to find this cell again.
		vh.mLayout.setTag(mBean.getPath());
		if (mBean.isSelect())
			vh.mLayout
					.setBackgroundResource(R.drawable.red_black_border_bg);
		else
			vh.mLayout
					.setBackgroundResource(R.drawable.white_border_gray_bg);

		
		// Returns the bitmap when it is already available, otherwise null, and the callback
		// delivers it later.
		Bitmap bitmap = NativeImageLoader.getInstance().loadNativeImageRoundCorner(mBean.getPath(), mPoint, 15,
				new NativeImageCallBack() {
					@SuppressWarnings("deprecation")
					@Override
					public void onImageLoader(Bitmap bitmap, String path) {
						try {
							// If the cell has since been reused for another path, the lookup fails
							// and the late bitmap is dropped.
							LinearLayout mLayout = (LinearLayout)mGridView.findViewWithTag(path);
							if(mLayout != null){
								ImageView mImageView =(ImageView) mLayout.findViewById(R.id.picture_select_grid_item_image);
								if (bitmap != null && mImageView != null) {
									Drawable mDrawable = new BitmapDrawable(
											bitmap);
									mImageView.setBackgroundDrawable(mDrawable);
								} else {
									mImageView.setBackgroundResource(R.color.white);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		// Covers the immediate case; a null result leaves the white placeholder until the callback
		// runs.
		if (bitmap != null) {
			@SuppressWarnings("deprecation")
			Drawable mDrawable = new BitmapDrawable(bitmap);
			vh.mImageView.setBackgroundDrawable(mDrawable);
		} else {
			vh.mImageView.setBackgroundResource(R.color.white);
		}
		// Every cell shares the caller's listener, which receives the cell view itself.
		view.setOnClickListener(onClickListener);
		return view;
	}

	public static class ViewHolder {
		public ImageView mImageView;
		public LinearLayout mLayout;
	}
}
