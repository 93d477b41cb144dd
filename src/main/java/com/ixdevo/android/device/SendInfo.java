/*
 * Mutable holder for one send request: its handler, command codes and data string, plus a failure
 * count and a group number.
 */
package com.ixdevo.android.device;

import android.os.Handler;

public class SendInfo {
	public Handler handler;
	public int sendToType;
	public int cardOKCommand;
	public String dataStr;
	public int cardFailCommand;
	
	public int failedCount;
	public long groupNumber;
	
	public SendInfo()
	{
		groupNumber = 0;
	}
}
