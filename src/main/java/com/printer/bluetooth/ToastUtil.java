/*
 * Shows a message as a short Android toast in the given Context.
 */
package com.printer.bluetooth;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具
 */
public class ToastUtil
{
	public static void show(Context context, String message)
	{
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
