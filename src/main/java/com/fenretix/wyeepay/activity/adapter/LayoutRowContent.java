/*
 * Row content that only carries a click listener.
 */
package com.fenretix.wyeepay.activity.adapter;

import android.view.View;

public class LayoutRowContent extends RowContent
{
    public View.OnClickListener clickListener;
}
