package com.ixdevo.mach.android.openpos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs screens the way Android's activity stack does, in real time so the background threads,
 * the stand-in hosts and the card reader pad can answer: a screen that another starts is opened
 * on top (the one below paused), and a screen that finishes is taken off and its result handed
 * to the screen that asked for it.
 */
public class ScreenStack {

	private static class Entry {
		ActivityController<? extends Activity> controller;
		Activity activity;
		Entry parent;
		Intent intent;
		int requestCode;
		boolean paused;
	}

	private final List<Entry> stack = new ArrayList<Entry>();
	private Activity any; // the started-activity list is kept for the whole app
	private final List<Class<?>> leave;
	/** Screens started but left closed (of the classes given to the constructor). */
	public final List<Intent> leftClosed = new ArrayList<Intent>();

	public ScreenStack(Class<?>... leaveClosed) {
		leave = java.util.Arrays.asList(leaveClosed);
	}

	@SuppressWarnings("unchecked")
	public Activity start(Intent intent) throws ClassNotFoundException {
		return open(null, intent, -1);
	}

	@SuppressWarnings("unchecked")
	private Activity open(Entry parent, Intent intent, int requestCode) throws ClassNotFoundException {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Entry e = new Entry();
		e.parent = parent;
		e.intent = intent;
		e.requestCode = requestCode;
		if (!stack.isEmpty()) {
			Entry top = stack.get(stack.size() - 1);
			if (!top.activity.isFinishing() && !top.paused) {
				top.controller.pause().stop();
				top.paused = true;
			}
		}
		e.controller = Robolectric.buildActivity(cls, intent);
		e.activity = e.controller.get();
		any = e.activity;
		stack.add(e);
		e.controller.setup();
		return e.activity;
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity;
	}

	/** One turn: the main looper, the screens started, the screens finished. */
	public void step() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult next;
		while (any != null && (next = shadowOf(any).getNextStartedActivityForResult()) != null) {
			// the screen on top started it (a screen below does not run); the list is the app's
			if (next.intent.getComponent() == null)
				continue;
			if (leave.contains(Class.forName(next.intent.getComponent().getClassName())))
				leftClosed.add(next.intent);
			else
				open(stack.isEmpty() ? null : stack.get(stack.size() - 1), next.intent, next.requestCode);
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			Entry e = stack.get(i);
			if (!e.activity.isFinishing())
				continue;
			stack.remove(i);
			e.controller.pause().stop().destroy();
			if (e.parent != null && e.requestCode >= 0 && stack.contains(e.parent)) {
				ShadowActivity s = shadowOf(e.activity);
				shadowOf(e.parent.activity).receiveResult(e.intent, s.getResultCode(), s.getResultIntent());
			}
			i = Math.min(i, stack.size());
		}
		Entry top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (top != null && top.paused && !top.activity.isFinishing()) {
			top.paused = false;
			top.controller.restart().resume();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Steps until cls is the screen on top; fails after timeoutMs. */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T await(Class<T> cls, long timeoutMs) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			step();
			if (cls.isInstance(top()))
				return (T) top();
			Thread.sleep(20);
		}
		throw new AssertionError("no " + cls.getSimpleName() + " on top, but " + top());
	}

	/** Steps until a dialog showing message is up; fails after timeoutMs. */
	public AlertDialog awaitDialog(String message, long timeoutMs) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			step();
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof AlertDialog && d.isShowing()) {
					TextView m = d.findViewById(android.R.id.message);
					if (m != null && m.getText().toString().contains(message))
						return (AlertDialog) d;
				}
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no dialog \"" + message + "\" over " + top());
	}

	/** Steps for ms milliseconds. */
	public void run(long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			step();
			Thread.sleep(20);
		}
	}
}
