/*
 * Builds list rows from data descriptions instead of fixed binding code. Each ListRow names a
 * layout and carries RowContent entries. ListRowView inflates that layout once, and setData walks
 * the entries. For each entry it finds the target view by resourceId and applies text, image,
 * check-box or layout settings according to the entry's type. getView creates a ListRowView for a
 * new row and calls setData on a reused one.
 */
package com.fenretix.wyeepay.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SimpleModeAdapter extends BaseAdapter {

	private Context context;
	private List<ListRow> rows = new ArrayList<ListRow>();

	public SimpleModeAdapter(Context context, List<ListRow> rows) {
		super();
		this.context = context;
		// The caller's list replaces the empty default and is held by reference, and a null list
		// makes getCount throw.
		this.rows = rows;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListRow row = rows.get(position);
		// A reused view keeps the layout inflated for the row it was first built with, because
		// setData does not inflate again. Later rows are filled into that layout, and entries
		// whose ids it lacks are skipped.
		if (convertView == null) {
			convertView = new ListRowView(context, row, position);
		} else {
			ListRowView view = (ListRowView) convertView;
			view.setData(row, position);
		}
		return convertView;
	}

	public class ListRowView extends LinearLayout {

		private ListRow row;

		public ListRowView(Context context, ListRow row, int position) {
			super(context);
			this.row = row;
			// The row's layout is added as a single match-parent child of this LinearLayout.
			this.addView(View.inflate(context, row.layoutId, null),
					new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT));
			setData(row, position);
		}

		/**
		 * This returns the row passed to the constructor, which setData does not change.
		 */
		public ListRow getRow() {
			return row;
		}

		public void setData(ListRow row, int position) {
			List<RowContent> rowContents = row.rowContents;
			int rowContentCount = rowContents.size();
			// An empty content list leaves the view as it is.
			if (rowContents == null || rowContentCount <= 0) {
				return;
			}
			int type = -1;
			RowContent rowContent = new RowContent();
			for (int i = 0; i < rowContentCount; i++) {
				rowContent = rowContents.get(i);
				type = rowContent.type;

				// type decides the cast, so an entry's type must match its class: TEXT with
				// TextRowContent, LAYOUT with LayoutRowContent, IMAGE with ImageRowContent and
				// CHECK_BOX with CheckBoxRowContent. Otherwise the cast throws ClassCastException.
				// Unknown types are ignored.
				switch (type) {
				case RowContent.Type.TEXT:
					TextRowContent textRowContent = (TextRowContent) rowContent;
					TextView textView = (TextView) findViewById(textRowContent.resourceId);
					if (textView != null) {
						// Each field is applied only when set: text and listener and tag not null,
						// background and color not -1, size not 0. On a reused row, an unset field
						// keeps whatever a previous row gave it. Visibility is always applied.
						if (textRowContent.text != null) {
							textView.setText(textRowContent.text);
						}
						if (textRowContent.backgroundResourceId != -1) {
							textView.setBackgroundResource(textRowContent.backgroundResourceId);
						}
						if (textRowContent.textColorResourceId != -1) {
							textView.setTextColor(getResources().getColor(textRowContent.textColorResourceId));
						}
						if (textRowContent.textSize != 0) {
							textView.setTextSize(textRowContent.textSize);
						}
						if (textRowContent.clickListener != null) {
							textView.setOnClickListener(textRowContent.clickListener);
						}
						if (textRowContent.tag != null) {
							textView.setTag(textRowContent.tag);
						}
						if(!textRowContent.isVisible){
							textView.setVisibility(GONE);
						}else{
							textView.setVisibility(VISIBLE);
						}
					}
					break;
				case RowContent.Type.LAYOUT:
					LayoutRowContent layoutRowContent = (LayoutRowContent) rowContent;
					View view = findViewById(layoutRowContent.resourceId);
					if (view == null) {
						break;
					}
					if (!layoutRowContent.isVisible) {
						view.setVisibility(GONE);
					} else {
						view.setVisibility(VISIBLE);
					}
					if (layoutRowContent.backgroundResourceId != -1) {
						view.setBackgroundResource(layoutRowContent.backgroundResourceId);
					}
					if (layoutRowContent.tag != null) {
						view.setTag(layoutRowContent.tag);
					}
					break;
				case RowContent.Type.IMAGE:
					ImageRowContent imageRowContent = (ImageRowContent) rowContent;
					ImageView imageView = (ImageView) findViewById(imageRowContent.resourceId);
					if (imageView != null) {

						if (!imageRowContent.isVisible) {
							imageView.setVisibility(GONE);
						} else {
							imageView.setVisibility(VISIBLE);
						}
						if (imageRowContent.backgroundResourceId != -1) {
							imageView.setBackgroundResource(imageRowContent.backgroundResourceId);
						}
						if (imageRowContent.srcResourceId != -1) {
							imageView.setImageResource(imageRowContent.srcResourceId);
						}
						// The bitmap is applied after srcResourceId, so when both are set the
						// bitmap wins. Recycled bitmaps are skipped.
						if (imageRowContent.srcBitmap != null
								&& !imageRowContent.srcBitmap.isRecycled()) {
							imageView.setImageBitmap(imageRowContent.srcBitmap);
						}
						if (imageRowContent.clickListener != null) {
							imageView.setOnClickListener(imageRowContent.clickListener);
						}
						if (imageRowContent.tag != null) {
							imageView.setTag(imageRowContent.tag);
						}
					}
					break;
				case RowContent.Type.CHECK_BOX:
					CheckBoxRowContent checkBoxRowContent = (CheckBoxRowContent) rowContent;
					CheckBox checkBox = (CheckBox) findViewById(checkBoxRowContent.resourceId);
					if (checkBox != null) {
						// setChecked runs before the listener is replaced, so on a reused row a
						// listener from the previous row receives this state change.
						checkBox.setChecked(checkBoxRowContent.isChecked);

						if (checkBoxRowContent.onCheckedChangeListener != null) {
							checkBox.setOnCheckedChangeListener(checkBoxRowContent.onCheckedChangeListener);
						}
						if (checkBoxRowContent.tag != null) {
							checkBox.setTag(checkBoxRowContent.tag);
						}
						if (!checkBoxRowContent.isVisible) {
							checkBox.setVisibility(GONE);
						} else {
							checkBox.setVisibility(VISIBLE);
						}
					}
					break;
				default:
					break;
				}
			}
		}
	}
}
