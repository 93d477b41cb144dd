/*
 * Login screen: it pre-fills the phone field, checks the typed account and password, and then runs
 * two requests in a chain. A successful login request starts a shop-info request, and only a
 * successful shop-info reply completes the login and leaves for MainActivity. One progress dialog
 * covers both requests; it opens on submit and is closed by whichever callback ends the chain. A
 * "token" status in the start intent shows a one-button dialog, and Back exits every activity
 * instead of returning. Rapid taps on the tel text trigger a configuration update.
 */
package com.fenretix.wyeepay.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.MainActivity;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.activity.dialog.SingleBtnTextDialog;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.engine.config.Configure;
import com.fenretix.wyeepay.engine.data.shop.ShopManager;
import com.fenretix.wyeepay.engine.data.shop.bean.ShopInfoResponse;
import com.fenretix.wyeepay.engine.data.user.UserAccountManager;
import com.fenretix.wyeepay.engine.data.user.bean.UserAccountInfo;

public class UserLoginActivity extends BaseActivity {

	EditText phoneEdit, pwdEdit;
	private Button submitBtn;
	ImageView pwdVisibleImage, deleteImage;
	private TextView registerText, forgetPassword;
	/**
	 * Starts as the stored account's name, which initComponent uses for the pre-fill; onResume
	 * later overwrites it with the "phone" extra, which may be null.
	 */
	private String userName = "";
	/**
	 * True while the password is shown as plain text; visibleClickListener flips it on each tap.
	 */
	boolean showPassState = false;
	/**
	 * Built lazily on the first "token" status and reused afterwards, so repeated checks show one
	 * dialog rather than stacking new ones.
	 */
	public SingleBtnTextDialog tokenBtnTextDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		UserAccountInfo userAccountBean = UserAccountManager.getInstance()
				.getUserAccountInfo();
		if (userAccountBean != null) {
			userName = userAccountBean.userName;
		}
		// Must run after userName is loaded, because initComponent copies it into the phone field.
		initComponent();
		verifyStartActivity(getIntent());

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so a non-empty "phone" extra replaces the
		// stored name and clears the password; with no extra the field keeps its current text.
		userName = getIntent().getStringExtra("phone");
		try {
			if (userName != null && !"".equals(userName)) {
				phoneEdit.setText(userName);
				phoneEdit.setSelection(userName.length());
				pwdEdit.setText("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initComponent() {
		phoneEdit = (EditText) findViewById(R.id.login_phone);
		deleteImage = (ImageView) findViewById(R.id.login_phone_delete);
		phoneEdit.addTextChangedListener(userNameChangeListener);
		try {
			if (userName != null && !"".equals(userName)) {
				phoneEdit.setText(userName);
				phoneEdit.setSelection(userName.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		deleteImage.setOnClickListener(deleteClickListener);
		// Makes sure the clear icon matches a pre-filled phone field as the screen opens.
		if (phoneEdit.getText().length() > 0) {
			deleteImage.setVisibility(View.VISIBLE);
		}
		pwdEdit = (EditText) findViewById(R.id.login_password);
		pwdEdit.setOnKeyListener(onKeyListener);
		pwdEdit.setOnEditorActionListener(editorActionListener);
		pwdEdit.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		pwdVisibleImage = (ImageView) findViewById(R.id.login_password_visible);
		pwdVisibleImage.setOnClickListener(visibleClickListener);
		pwdEdit.addTextChangedListener(pwdChangeListener);
		submitBtn = (Button) findViewById(R.id.login_submit);
		submitBtn.setOnClickListener(submitClickListener);
		registerText = (TextView) findViewById(R.id.login_register_btn);
		registerText.setOnClickListener(registerClickListener);
		forgetPassword = (TextView) findViewById(R.id.login_forgetPassword);
		forgetPassword.setOnClickListener(forgetPasswordClickListener);
		telText = (TextView) findViewById(R.id.login_tel_text);
		telText.setOnClickListener(updateServerListener);
	}

	/**
	 * Returns false only when the intent carries status "token" and the dialog is shown; a null
	 * intent or any other status returns true.
	 */
	private boolean verifyStartActivity(Intent intent) {
		if (intent != null) {
			String status = intent.getStringExtra("status");
			if (status != null && "token".equals(status)) {
				if (tokenBtnTextDialog == null) {
					tokenBtnTextDialog = new SingleBtnTextDialog(this,
							getString(R.string.account_kicked),
							getString(R.string.confirm),
							tokenSubmitOnClickListener);
				}
				if (!tokenBtnTextDialog.isShowing()) {
					tokenBtnTextDialog.show();
				}
				return false;
			} else {
				return true;
			}
		}
		return true;
	}

	public View.OnClickListener tokenSubmitOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			tokenBtnTextDialog.dismiss();
		}
	};

	private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Runs the same checks as the submit button for the keyboard's Done action or an
			// unspecified action; returning true consumes every editor action, including those
			// that do not log in.
			if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
					|| actionId == EditorInfo.IME_ACTION_DONE) {
				login();
			}
			return true;
		}
	};

	/*
	 * 键盘输入登陆事件
	 */
	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Reacting only to ACTION_DOWN means one Enter press starts one login, not a second
			// one on key-up.
			if (KeyEvent.KEYCODE_ENTER == keyCode
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				login();
				return true;
			}
			return false;
		}
	};

	private TextWatcher userNameChangeListener = new TextWatcher() {
		private CharSequence cs;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			cs = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			cs = s;
		}

		// cs holds the text from the latest change callback; text that trims to empty, such as
		// only spaces, hides the clear icon.
		@Override
		public void afterTextChanged(Editable editable) {
			if (null != cs && !"".equals(cs.toString().trim())) {
				deleteImage.setVisibility(View.VISIBLE);
			} else {
				deleteImage.setVisibility(View.GONE);
			}
		}
	};

	private TextWatcher pwdChangeListener = new TextWatcher() {
		private CharSequence cs;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			cs = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			cs = s;
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Same rule as the phone watcher: the show-password icon appears only while the
			// trimmed password is non-empty.
			if (null != cs && !"".equals(cs.toString().trim())) {
				pwdVisibleImage.setVisibility(View.VISIBLE);
			} else {
				pwdVisibleImage.setVisibility(View.GONE);
			}
		}
	};

	private View.OnClickListener submitClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			login();
		}
	};

	/**
	 * Checks run in order and stop at the first failure: empty account, then the account format,
	 * then an empty password, then a password shorter than 8 characters. The account is trimmed
	 * and the password is not. For example, "12345678" passes as a phone number (global format,
	 * length 8 to 20), "1234567" is too short, and any text containing "@" passes as an email.
	 * Only input that passes every check opens the progress dialog and calls login.
	 */
	final void login() {
		String username = phoneEdit.getText().toString().trim();
		String password = pwdEdit.getText().toString();

		if (username == null || "".equals(username)) {
			DialogUtil.showToast(UserLoginActivity.this, getResources()
					.getString(R.string.login_edit_phone_prompt));
		} else {
			boolean isphone = PhoneNumberUtils.isGlobalPhoneNumber(username)
					&& username.length() >= 8 && username.length() <= 20;
			boolean isemail = username.contains("@");

			if (!isphone && !isemail) {
				DialogUtil.showToast(UserLoginActivity.this, getResources()
						.getString(R.string.user_forget_pwd_phone_prompt1));
				return;
			}
			if (password == null || "".equals(password)) {
				DialogUtil.showToast(UserLoginActivity.this, getResources()
						.getString(R.string.login_edit_pwd_prompt1));
			} else if (password.length() < 8) {
				DialogUtil.showToast(UserLoginActivity.this, getResources()
						.getString(R.string.login_edit_pwd_prompt2));
			} else {
				// The dialog is not closed here; loginResponseListener or shopInfoResponseListener
				// closes it.
				DialogUtil.showProgressDialog(UserLoginActivity.this, false,
						false, null);
				UserAccountManager.getInstance().login(username, password,
						loginResponseListener);
			}
		}
	}

	private ResponseListener<ResultResponse> loginResponseListener = new ResponseListener<ResultResponse>() {
		@Override
		public void onResponse(ResultResponse response) {
			try {
				if (response.isSuccee) {
					// The progress dialog stays open across this second request;
					// shopInfoResponseListener closes it.
					ShopManager.getInstance().getShopInfo(
							shopInfoResponseListener);
				} else {
					DialogUtil.closeProgressDialog();
					DialogUtil.showToast(UserLoginActivity.this,
							response.message);
				}
			} catch (Exception e) {
				// An exception while handling the reply closes the dialog without showing a toast.
				e.printStackTrace();
				DialogUtil.closeProgressDialog();
			}
		}
	};

	ResponseListener<ShopInfoResponse> shopInfoResponseListener = new ResponseListener<ShopInfoResponse>() {
		@Override
		public void onResponse(ShopInfoResponse response) {
			// Closed first, so every branch below ends with no progress dialog.
			DialogUtil.closeProgressDialog();
			try {
				// Login counts as complete only when shop info actually came back; otherwise the
				// server's message is shown and the user stays on this screen.
				if (response.isSuccee && response.shopInfoBean != null) {
					UserAccountManager.getInstance().dealUserLogin(
							UserLoginActivity.this);
					try {
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						// getCurrentFocus can return null when nothing has focus; the catch keeps
						// that from stopping navigation.
						imm.hideSoftInputFromWindow(
								UserLoginActivity.this.getCurrentFocus()
										.getWindowToken(), 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// MainActivity is started only when it is not already open; CLEAR_TOP brings
					// an existing copy forward. This screen finishes in both cases.
					if (!BaseActivity.IsActivityOpened(MainActivity.class)) {
						Intent intent = new Intent();
						intent.setClass(UserLoginActivity.this,
								MainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
					finish();

				} else {
					DialogUtil
							.showToast(UserLoginActivity.this, response.message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				DialogUtil.showToast(UserLoginActivity.this,
						getString(R.string.login_fail));
			}
		}
	};

	private View.OnClickListener registerClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(UserLoginActivity.this,
					UserRegisterFirstActivity.class);
			startActivity(intent);

		}
	};
	private View.OnClickListener forgetPasswordClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(UserLoginActivity.this,
					UserForgetPasswordActivity.class);
			startActivity(intent);
		}

	};
	private View.OnClickListener deleteClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			phoneEdit.setText("");
			deleteImage.setVisibility(View.GONE);
		}
	};

	private View.OnClickListener visibleClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (showPassState) {
				showPassState = false;
				pwdEdit.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				// Switching the transformation method is followed by moving the cursor to the end
				// of the password.
				pwdEdit.setSelection(pwdEdit.getText().length());

			} else {
				showPassState = true;
				pwdEdit.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				pwdEdit.setSelection(pwdEdit.getText().length());
			}
		}
	};

	@Override
	public void dealHandleMessage(Message msg) {
		switch (msg.what) {
		// Message 1537 closes the progress dialog and logs the user out, unless
		// UserAccountManager.isTokenFailure is already set.
		case 1537:
			DialogUtil.closeProgressDialog();
			if (!UserAccountManager.isTokenFailure) {
				UserAccountManager.getInstance().dealUserLogout(this);
			}
			break;
		default:
			super.dealHandleMessage(msg);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		switch (keyCode) {
		// Back exits every activity rather than returning to a previous screen, and ret stays true
		// so the key is consumed.
		case KeyEvent.KEYCODE_BACK:
			ExitAllActivity();
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	/**
	 * 隐藏软键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Hides the keyboard on any touch-down the activity receives; a null focus view is caught
		// by the catch.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			try {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * startTime is 0 when no tap sequence is running; count is the number of taps so far in the
	 * current 5-second window.
	 */
	long startTime;
	int count;
	private TextView telText;
	/**
	 * The first tap starts a window with count 1, and each later tap within 5 seconds raises
	 * count. The tap that finds count already at 5 runs updateConfigure and resets startTime. So
	 * taps 1 to 5 bring count to 5, and tap 6 triggers the update, if all six fall within 5
	 * seconds of tap 1. A tap after the window has passed starts a new window at count 1.
	 */
	private View.OnClickListener updateServerListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Locks on the activity, so a check-and-update of startTime and count runs as one
			// step.
			synchronized (UserLoginActivity.this) {
				if (startTime == 0) {
					startTime = System.currentTimeMillis();
					count = 1;
				} else {
					long currentTime = System.currentTimeMillis();
					if (currentTime - startTime < 5 * 1000) {
						if (count >= 5) {
							Configure.getConfigure().updateConfigure(
									UserLoginActivity.this);
							startTime = 0;
						} else {
							count++;
						}
					} else {
						startTime = currentTime;
						count = 1;
					}
				}
			}
		}
	};

}
