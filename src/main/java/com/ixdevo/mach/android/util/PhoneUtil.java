package com.ixdevo.mach.android.util;

import android.content.Context;

/**
 * Screen size helpers for the layouts built in code.
 */
public class PhoneUtil {

	public static int Dp2Px(Context context, int dp) {
		return Util.dip2px(context, dp);
	}
}
