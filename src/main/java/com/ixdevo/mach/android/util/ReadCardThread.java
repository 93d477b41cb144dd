package com.ixdevo.mach.android.util;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import com.ixdevo.android.lepos.device.IxdevoDevice;

/**
 * The one worker that drives the card reader for the payment screens, through the IxdevoDevice
 * API so any reader driver works. Each round: identify the reader (ReadProductSN), send it the
 * card-and-PIN request, wait for the card, then wait for reset() before the next round. A round
 * starts only while a screen listens (a handler is set), so the reader is free for the other
 * screens' commands meanwhile.
 * <p>
 * Messages (what = the IxdevoDevice codes): 1 reader ready (obj null: the terminal id stays as
 * the login gave it), -17 reader not connected (retried every second), -20 the request was
 * refused; to the PIN handler 3 with the CardInfoModel, -15 cancelled on the pad, -23 IC card
 * error, -6 unreadable reply.
 */
public class ReadCardThread extends Thread {

	private static final Object lock = new Object();
	private static ReadCardThread thread;
	private static volatile Handler cardHandler;
	private static volatile Handler pwdHandler;

	private final IxdevoDevice ixdevoDevice;
	private volatile boolean running = true;
	private boolean armed = true; // guarded by lock
	private boolean waitingCard; // guarded by lock
	private int round; // guarded by lock; a reset starts a new round

	private ReadCardThread(IxdevoDevice ixdevoDevice) {
		super("ReadCardThread");
		this.ixdevoDevice = ixdevoDevice;
	}

	public static void open(IxdevoDevice ixdevoDevice, Application application) {
		synchronized (lock) {
			if (ixdevoDevice == null)
				return;
			if (thread != null && thread.isAlive() && thread.running)
				return;
			thread = new ReadCardThread(ixdevoDevice);
			thread.setDaemon(true);
			thread.start();
		}
	}

	public static void setCardHandler(Handler handler) {
		synchronized (lock) {
			cardHandler = handler;
			lock.notifyAll();
		}
	}

	public static void setPwdHandler(Handler handler) {
		synchronized (lock) {
			pwdHandler = handler;
			lock.notifyAll();
		}
	}

	/**
	 * Starts a new round: a card being waited for is cancelled on the pad and asked for again.
	 */
	public static void reset() {
		ReadCardThread t;
		boolean cancel;
		synchronized (lock) {
			t = thread;
			if (t == null)
				return;
			t.round++;
			t.armed = true;
			cancel = t.waitingCard;
			lock.notifyAll();
		}
		if (cancel)
			cancelOnPad(t);
	}

	public static void exit() {
		synchronized (lock) {
			if (thread != null)
				thread.running = false;
			lock.notifyAll();
		}
	}

	/**
	 * Takes the reader down from waiting for a card, so an exiting thread gets free.
	 */
	public static void down() {
		ReadCardThread t;
		boolean cancel;
		synchronized (lock) {
			t = thread;
			if (t == null)
				return;
			cancel = t.waitingCard;
			lock.notifyAll();
		}
		if (cancel)
			cancelOnPad(t);
	}

	public static void waitExited() {
		ReadCardThread t;
		synchronized (lock) {
			t = thread;
		}
		if (t == null || t == Thread.currentThread())
			return;
		try {
			t.join(5000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Sends the issuer's script of the last payment to the IC card (for a magnetic card there is
	 * nothing to send).
	 */
	public static void downTransResult() {
		ReadCardThread t;
		synchronized (lock) {
			t = thread;
		}
		IxdevoDevice dev = t != null ? t.ixdevoDevice : IxdevoDevice.ixdevoDevice;
		if (dev == null || !dev.isReadICCard() || dev.getCardInfoModel() == null)
			return;
		String script = dev.getCardInfoModel().getCardScript();
		if (script == null || script.equals(""))
			return;
		dev.setDownWriteICCardDate(script);
		try {
			dev.downWriteICCardDataTransactionCmd();
			dev.getCardInfoModel().setCardScriptReturnData(IxdevoDevice.getTransDataReturnData());
		} catch (Exception e) {
		}
	}

	private static void cancelOnPad(ReadCardThread t) {
		try {
			t.ixdevoDevice.downCancleCmd();
		} catch (Exception e) {
		}
	}

	private static void post(Handler h, int what, Object obj) {
		if (h != null)
			h.sendMessage(Message.obtain(h, what, obj));
	}

	@Override
	public void run() {
		while (running) {
			int myRound;
			synchronized (lock) {
				while (running && (!armed || (cardHandler == null && pwdHandler == null))) {
					try {
						lock.wait();
					} catch (InterruptedException e) {
						running = false;
					}
				}
				if (!running)
					break;
				armed = false;
				myRound = round;
			}
			try {
				if (ixdevoDevice.ReadProductSN() != 0) {
					post(cardHandler, IxdevoDevice.IXDEVO_POS_READ_PRODUCT_ERROR_CODE, null);
					retryLater(myRound);
					continue;
				}
				post(cardHandler, IxdevoDevice.IXDEVO_POS_READ_PRODUCT_OK_CODE, null);
				if (ixdevoDevice.downReadEncryptCardPwdCmd() != 0) {
					post(cardHandler, IxdevoDevice.IXDEVO_POS_DOWN_READ_CARD_PWD_CMD_ERROR_CODE, null);
					retryLater(myRound);
					continue;
				}
				synchronized (lock) {
					if (!running || round != myRound)
						continue; // reset before the wait began: reset() had no wait to cancel
					waitingCard = true;
				}
				int r;
				try {
					r = ixdevoDevice.ReadEncryptCardPwd();
				} finally {
					synchronized (lock) {
						waitingCard = false;
					}
				}
				synchronized (lock) {
					if (!running || round != myRound)
						continue; // cancelled by reset or exit: the new round starts over
				}
				if (r == 0) {
					post(pwdHandler, IxdevoDevice.IXDEVO_POS_READ_PWD_OK_CODE, cardInfo());
				} else if (r == IxdevoDevice.IXDEVO_POS_READ_PRODUCT_ERROR_CODE) {
					post(cardHandler, r, null);
					retryLater(myRound);
				} else {
					post(pwdHandler, r, null);
				}
			} catch (Exception e) {
				post(cardHandler, IxdevoDevice.IXDEVO_POS_READ_PRODUCT_ERROR_CODE, null);
				retryLater(myRound);
			}
		}
		synchronized (lock) {
			if (thread == this)
				thread = null;
		}
	}

	private void retryLater(int myRound) {
		synchronized (lock) {
			try {
				lock.wait(1000);
			} catch (InterruptedException e) {
				running = false;
			}
			if (round == myRound)
				armed = true;
		}
	}

	private CardInfoModel cardInfo() {
		CardInfoModel m = new CardInfoModel();
		m.setCardNumData(ixdevoDevice.GetCardNumData());
		byte[] t2 = ixdevoDevice.GetTrack2Data();
		if (t2 != null) {
			int[] t = new int[t2.length];
			for (int i = 0; i < t.length; i++)
				t[i] = t2[i] & 0xFF;
			m.setTrack2Data(t);
		}
		m.setTrack3Data(ixdevoDevice.GetTrack3Data());
		int[] pin = ixdevoDevice.GetCardPinData();
		if (pin != null)
			m.setCardPinData(pin);
		m.setTlv55Data(ixdevoDevice.getTlv55Data());
		m.setAppCardSerialTagValue(ixdevoDevice.getAppCardSerialTagValue());
		return m;
	}
}
