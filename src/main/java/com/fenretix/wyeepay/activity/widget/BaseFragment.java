package com.fenretix.wyeepay.activity.widget;

import android.app.Fragment;

/**
 * Base of the main screen's tab fragments. MainActivity hands the back key to the shown tab
 * first.
 */
public class BaseFragment extends Fragment {

	/**
	 * Called by MainActivity on the back key. Returns true when the fragment has consumed the key;
	 * by default it does not, and the activity goes on as usual.
	 */
	public boolean onKeyBack() {
		return false;
	}
}
