/*
 * Row content for an image given as a bitmap or a resource id, plus a click listener.
 */
package com.fenretix.wyeepay.activity.adapter;

import android.graphics.Bitmap;
import android.view.View;

public class ImageRowContent extends RowContent
{
    public Bitmap srcBitmap = null;
    public int srcResourceId = -1;
    public View.OnClickListener clickListener;
}
