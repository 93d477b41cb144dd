/*
 * Turns handler messages into broadcasts with the owner's ACTION. Code 13 sends its text and state
 * only when the text is non-null, code -1 sends the state alone, and any other code, such as 12,
 * is dropped.
 */
package com.printer.bluetooth;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class PrinterHandler extends Handler
{
	final PrinterThread owner;

	PrinterHandler(PrinterThread owner)
	{
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		Intent intent = new Intent(this.owner.ACTION);
		switch (msg.what)
		{
		case 13:
			if (msg.obj != null)
			{
				String message = (String) msg.obj;
				intent.putExtra("message", message);
				intent.putExtra("state", msg.what);
				this.owner.context.sendBroadcast(intent);
			}

			break;
		case -1:
			intent.putExtra("state", msg.what);
			this.owner.context.sendBroadcast(intent);
			break;
		}
	}
}
