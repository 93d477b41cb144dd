/*
 * Builds the popup once in the constructor and reuses it; show clears the typed digits each time,
 * so one instance can serve repeated entries. Each key tap goes through onKey, which edits the
 * shared buffer, redraws every box and calls the listener only when a digit fills the last box.
 * The listener is optional and set separately, and the hide icon dismisses the popup without
 * calling it.
 */
package com.fenretix.wyeepay.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenretix.wyeepay.R;

/**
 * Pay-password pad shown from the bottom of a screen: six boxes (a dot for each digit typed) and
 * a keypad of 1-9, 0 and delete. When the sixth digit is typed the listener is told, and
 * getStrPassword gives the digits.
 */
public class PwdScanerPop {

	/** Keys of the pad in grid order; "" is an empty cell, "<" deletes. */
	private static final String[] KEYS = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "<" };

	/**
	 * The number of boxes sets the password length: onKey stops appending at boxes.length and
	 * fires the listener once that many digits are in.
	 */
	private static final int[] BOX_IDS = { R.id.et_pwd_00, R.id.et_pwd_01, R.id.et_pwd_02,
			R.id.et_pwd_03, R.id.et_pwd_04, R.id.et_pwd_05 };

	private Activity mActivity;
	private PopupWindow window;
	private TextView[] boxes = new TextView[BOX_IDS.length];
	/**
	 * Holds the digits themselves, while the boxes show only dots, so getStrPassword is the one
	 * place to read them.
	 */
	private StringBuilder password = new StringBuilder();
	private OnPasswordInputFinish onFinish;

	public interface OnPasswordInputFinish {
		void inputFinish();
	}

	public PwdScanerPop(Activity activity) {
		mActivity = activity;
		final LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.view_input_pwd, null);
		for (int i = 0; i < BOX_IDS.length; i++) {
			boxes[i] = (TextView) view.findViewById(BOX_IDS[i]);
		}
		// Dismisses without clearing the buffer or calling the listener; the digits stay until the
		// next show().
		view.findViewById(R.id.iv_hide).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		GridView keyboard = (GridView) view.findViewById(R.id.gv_keybord);
		keyboard.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return KEYS.length;
			}

			@Override
			public Object getItem(int position) {
				return KEYS[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.item_gride, parent, false);
				}
				TextView key = (TextView) convertView.findViewById(R.id.btn_keys);
				key.setText(KEYS[position]);
				return convertView;
			}
		});
		keyboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The tapped position indexes the same KEYS array that getView draws from, so the
				// key each cell shows is the one it sends.
				onKey(KEYS[position]);
			}
		});
		window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setAnimationStyle(R.style.mypopwindow_anim_style);
	}

	private void onKey(String key) {
		// Set only when a digit is actually appended. With six digits already in, tapping "3"
		// appends nothing, so the listener does not fire a second time.
		boolean typed = false;
		if ("<".equals(key)) {
			if (password.length() > 0) {
				password.deleteCharAt(password.length() - 1);
			}
		} else if (key.length() > 0 && password.length() < boxes.length) {
			password.append(key);
			typed = true;
		}
		// Redraws every box, not just the changed one, so a delete clears the last dot as well.
		for (int i = 0; i < boxes.length; i++) {
			boxes[i].setText(i < password.length() ? "\u25CF" : "");
		}
		if (typed && password.length() == boxes.length && onFinish != null) {
			onFinish.inputFinish();
		}
	}

	public void setOnFinishInput(OnPasswordInputFinish onFinish) {
		this.onFinish = onFinish;
	}

	public String getStrPassword() {
		return password.toString();
	}

	public PopupWindow getWindow() {
		return window;
	}

	/** Shows the pad empty at the bottom of the screen. */
	public void show() {
		// Clears the digits left from the last entry, including one that was dismissed half typed.
		password.setLength(0);
		for (TextView box : boxes) {
			box.setText("");
		}
		window.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
}
