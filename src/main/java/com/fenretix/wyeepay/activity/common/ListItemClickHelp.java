/*
 * Callback for a click on a widget inside a list item, passing that item's position and a which
 * code.
 */
package com.fenretix.wyeepay.activity.common;

import android.view.View;

/**
 * 列表 item 点击事件
 */
public interface ListItemClickHelp {
    void onClick(View item, View widget, int position, int which);
}
