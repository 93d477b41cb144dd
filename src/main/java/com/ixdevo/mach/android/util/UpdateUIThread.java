/*
 * Counts down from count to 0, posting each value as an Integer in Message.obj to the handler once
 * per second. exit stops the loop before its next post, and waitExit blocks until run has
 * finished.
 */
package com.ixdevo.mach.android.util;

import android.os.Handler;
import android.os.Message;

public class UpdateUIThread extends Thread {
	private int count;
	private Handler handler;
	private volatile boolean continueRun;
	private volatile boolean exited;

	public UpdateUIThread(int paCount, Handler paHandler) {
		count = paCount;
		handler = paHandler;
		continueRun = true;
		exited = false;
	}

	public void exit() {
		continueRun = false;
	}

	/**
	 * Polls every millisecond until run sets exited, so calling this before start() never returns.
	 */
	public void waitExit() {
		while (exited == false) {
			try {
				sleep(1);
			} catch (InterruptedException e) {

			}
		}
	}

	@Override
	public void run() {
		int aCount = count;
		while (aCount >= 0 && continueRun) {
			Message m = handler.obtainMessage();
			m.obj = aCount;
			handler.sendMessage(m);
			try {
				sleep(1000);
			} catch (InterruptedException e) {
			}
			aCount--;
		}
		exited = true;
	}
}
