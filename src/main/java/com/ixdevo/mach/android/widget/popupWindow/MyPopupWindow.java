package com.ixdevo.mach.android.widget.popupWindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A notice popup (a layout inflated over the screen, centred on the anchor's window). Every popup
 * shown is remembered, so closeAllPopupWindow can close them all when the screen changes state.
 */
public class MyPopupWindow extends PopupWindow {

	private static final List<MyPopupWindow> shown = new ArrayList<MyPopupWindow>();

	private final View anchor;

	public MyPopupWindow(Context context, int layoutResId, View anchor) {
		super(LayoutInflater.from(context).inflate(layoutResId, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.anchor = anchor;
	}

	public void show() {
		if (anchor == null || anchor.getWindowToken() == null)
			return;
		showAtLocation(anchor, Gravity.CENTER, 0, 0);
		synchronized (shown) {
			if (!shown.contains(this))
				shown.add(this);
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		synchronized (shown) {
			shown.remove(this);
		}
	}

	public static void closeAllPopupWindow() {
		List<MyPopupWindow> all;
		synchronized (shown) {
			all = new ArrayList<MyPopupWindow>(shown);
			shown.clear();
		}
		for (MyPopupWindow w : all) {
			if (w.isShowing())
				w.dismiss();
		}
	}
}
