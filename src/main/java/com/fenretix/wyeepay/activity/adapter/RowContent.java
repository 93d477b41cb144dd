/*
 * Base entry that describes one view of a SimpleModeAdapter row, chosen by type.
 */
package com.fenretix.wyeepay.activity.adapter;

public class RowContent {

	public static class Type {

		public static final int TEXT = 0;

		public static final int LAYOUT = 1;

		public static final int IMAGE = 2;

		public static final int CHECK_BOX = 4;

	}

	public String tag;

	/**
	 * A value of -1 leaves the background unchanged.
	 */
	public int backgroundResourceId = -1;

	public int resourceId;

	public int type;
	
	public boolean isVisible = true;

}
