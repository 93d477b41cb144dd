/*
 * Text entry for SimpleModeAdapter, where a color of -1 and a size of 0 leave the view unchanged.
 */
package com.fenretix.wyeepay.activity.adapter;

import android.view.View;

public class TextRowContent extends RowContent {

	public String text;

	public View.OnClickListener clickListener;
	
	public int textColorResourceId = -1;
	
	public int textSize;

}
