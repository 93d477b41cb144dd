/*
 * Row content carrying a checkbox's checked state and its change listener.
 */
package com.fenretix.wyeepay.activity.adapter;

import android.widget.CompoundButton;

public class CheckBoxRowContent extends RowContent
{	
	public CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
	public boolean isChecked;
}
