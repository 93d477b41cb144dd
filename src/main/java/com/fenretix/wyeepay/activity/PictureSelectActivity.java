package com.fenretix.wyeepay.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.adapter.PictureGridAdapter;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.bean.PictureItemBean;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.activity.common.PictureUtil;
import com.fenretix.wyeepay.util.UILibrary;

import java.io.File;
import java.util.ArrayList;

/**
 * Album grid: the device's pictures, newest first. Extras: "count", the pictures the caller
 * already has, and "total", the most it takes; so up to total - count can be chosen here (with
 * one left, a tap moves the choice). "finish" hands the chosen pictures to
 * PictureUtil.setPictureItemBeans and returns RESULT_OK.
 */
public class PictureSelectActivity extends BaseActivity {

	private static final int COLUMNS = 3;

	private GridView gridView;
	private PictureGridAdapter adapter;
	private ArrayList<PictureItemBean> beans = new ArrayList<PictureItemBean>();
	/** How many more pictures may be chosen. */
	private int max;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture_select_layout);
		int count = getIntent().getIntExtra("count", 0);
		int total = getIntent().getIntExtra("total", 1);
		max = Math.max(total - count, 0);
		initTitle();
		gridView = (GridView) findViewById(R.id.picture_select_gridview);
		gridView.setNumColumns(COLUMNS);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int spacing = UILibrary.dip2px(this, 4);
		gridView.setHorizontalSpacing(spacing);
		gridView.setVerticalSpacing(spacing);
		int cell = (dm.widthPixels - spacing * (COLUMNS + 1)) / COLUMNS;
		beans = loadPictures();
		adapter = new PictureGridAdapter(this, beans, gridView, cell, cell, itemClickListener);
		gridView.setAdapter(adapter);
	}

	private void initTitle() {
		((TextView) findViewById(R.id.title_text)).setText(R.string.select_picture);
		((LinearLayout) findViewById(R.id.title_left_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		LinearLayout right = (LinearLayout) findViewById(R.id.title_right_text_layout);
		right.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title_right_text_layout_text)).setText(R.string.finish);
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<PictureItemBean> selected = getSelected();
				if (selected.size() == 0) {
					DialogUtil.showToast(PictureSelectActivity.this, getString(R.string.picture_select_prompt));
					return;
				}
				PictureUtil.setPictureItemBeans(selected);
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	/** The pictures in the media store whose files exist, newest first. */
	final ArrayList<PictureItemBean> loadPictures() {
		ArrayList<PictureItemBean> list = new ArrayList<PictureItemBean>();
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null && new File(path).isFile()) {
					PictureItemBean bean = new PictureItemBean();
					bean.setPath(path);
					list.add(bean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	final ArrayList<PictureItemBean> getSelected() {
		ArrayList<PictureItemBean> selected = new ArrayList<PictureItemBean>();
		for (PictureItemBean bean : beans) {
			if (bean.isSelect()) {
				selected.add(bean);
			}
		}
		return selected;
	}

	/**
	 * A tap toggles the picture. When no more may be chosen, a new one is refused, except that a
	 * single choice moves to the tapped picture.
	 */
	final void toggle(int position) {
		PictureItemBean bean = beans.get(position);
		if (bean.isSelect()) {
			bean.setSelect(false);
		} else if (getSelected().size() < max) {
			bean.setSelect(true);
		} else if (max == 1) {
			for (PictureItemBean other : beans) {
				other.setSelect(false);
			}
			bean.setSelect(true);
		}
		adapter.notifyDataSetChanged();
	}

	/** Cells carry their ViewHolder, whose image carries the position. */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				PictureGridAdapter.ViewHolder vh = (PictureGridAdapter.ViewHolder) v.getTag();
				toggle((Integer) vh.mImageView.getTag());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
