package com.ixdevo.mach.android.openpos;

import android.os.Handler;

/**
 * Base of the screens that read a card: the subclass builds cardHandler, which ReadCardThread
 * posts the reader's results to, and shows whether the reader is plugged in.
 */
public abstract class BaseReadCardActivity extends MyActivity {

	public Handler cardHandler;

	// set once a card has been read and the screen may go on
	protected boolean toNext = false;

	public abstract String getAmount();

	public abstract void setPlugStatus(boolean bStatStatus);
}
