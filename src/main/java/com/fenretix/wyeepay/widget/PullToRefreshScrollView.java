package com.fenretix.wyeepay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.fenretix.wyeepay.R;

/**
 * A ScrollView that can be pulled to refresh. The one child declared in XML goes into the
 * ScrollView. setOnOverScroll is told each new scroll position.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	/** Told the ScrollView's scroll position each time it scrolls. */
	public interface OverScroll {
		void onOverScrollValue(int scrollY);
	}

	private OverScroll overScroll;

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnOverScroll(OverScroll overScroll) {
		this.overScroll = overScroll;
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView scrollView = new ScrollView(context) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				if (overScroll != null) {
					overScroll.onOverScrollValue(t);
				}
			}
		};
		scrollView.setId(R.id.scrollview);
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View child = mRefreshableView.getChildAt(0);
		if (child != null) {
			return mRefreshableView.getScrollY() >= (child.getHeight() - mRefreshableView.getHeight());
		}
		return false;
	}
}
