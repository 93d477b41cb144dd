/*
 * A LinearLayout that, when inflated from XML, fills itself with result_fail_layout as its
 * children, so the failure view can be placed with one tag.
 */
package com.fenretix.wyeepay.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fenretix.wyeepay.R;

public class ResultFailLayout extends LinearLayout {

    public ResultFailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.result_fail_layout, this, true);
    }
}
