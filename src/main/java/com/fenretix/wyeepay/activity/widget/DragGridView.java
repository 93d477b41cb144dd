package com.fenretix.wyeepay.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fenretix.wyeepay.activity.adapter.DragAdapter;

/**
 * The picture grid of PublishGoodsActivity. A long press on a picture picks it up; moving the
 * finger over another picture moves it there (DragAdapter.exUpdateChange), and lifting the
 * finger drops it. The add cell, kept last while setContainAddBtn(true), neither moves nor
 * takes a picture.
 */
public class DragGridView extends GridView {

	/** Whether the last cell is the add button. */
	private boolean containAddBtn;

	/** Position of the picture being dragged, -1 when none. */
	private int dragPosition = AdapterView.INVALID_POSITION;

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (!isMovable(position)) {
					return false;
				}
				dragPosition = position;
				return true;
			}
		});
	}

	public void setContainAddBtn(boolean containAddBtn) {
		this.containAddBtn = containAddBtn;
	}

	/**
	 * A move by x cells across and y cells down from where the cell is, kept at its end.
	 */
	public Animation getMoveAnimation(float x, float y) {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, x,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, y);
		animation.setFillAfter(true);
		animation.setDuration(300L);
		return animation;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == AdapterView.INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (position != dragPosition && isMovable(position)) {
				DragAdapter adapter = (DragAdapter) getAdapter();
				adapter.setShowDropItem(true);
				adapter.exUpdateChange(dragPosition, position);
				dragPosition = position;
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragPosition = AdapterView.INVALID_POSITION;
			return true;
		default:
			return true;
		}
	}

	/** A picture cell: inside the list and not the add cell at its end. */
	private boolean isMovable(int position) {
		if (position == AdapterView.INVALID_POSITION || !(getAdapter() instanceof DragAdapter)) {
			return false;
		}
		int count = getAdapter().getCount();
		return position < (containAddBtn ? count - 1 : count);
	}
}
