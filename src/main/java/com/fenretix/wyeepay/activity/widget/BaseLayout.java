package com.fenretix.wyeepay.activity.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A page of OrderManagerViewPagerActivity: a paged list of orders that inflates its own layout
 * into itself. The activity reloads, searches and resets the pages through these methods.
 */
public abstract class BaseLayout extends LinearLayout {

	public BaseLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	/** Loads the page after the ones already shown. */
	public abstract void requestNextData();

	/** Reloads every row loaded so far. */
	public abstract void refreshAllData();

	/** Starts over from the first page with the search key (an order code, or "" for all). */
	public abstract void requestFirstData(String key);

	/** Forgets the rows and paging state. */
	public abstract void reset();
}
