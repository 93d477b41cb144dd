/*
 * Screen where the user changes their password. The submit button checks the old, new and
 * confirmation fields in order, showing a toast and stopping at the first problem. If all pass, it
 * shows a non-cancellable loading dialog and hands the values to
 * UserAccountManager.updatePassword. The response listener closes that dialog. On success it calls
 * dealUserLogout and shows a one-button dialog whose button closes all activities and opens the
 * login screen; on failure it toasts the returned message.
 */
package com.fenretix.wyeepay.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.activity.dialog.SingleBtnTextDialog;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.engine.data.user.UserAccountManager;
import com.fenretix.wyeepay.util.UILibrary;

/**
 * 描述：编辑用户密码
 */
public class UserEditPasswordActivity extends BaseActivity {

    EditText oldPwdEdit;
    EditText newPwdEdit;
    EditText confirmPwdEdit;
    private Button submitBtn;

    /**
     * Created on the first successful change and reused after that; it stays null until then,
     * which onKeyDown checks.
     */
    SingleBtnTextDialog singleBtnTextDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_password_layout);
        initComponent();
    }


    /**
     * 初始化控件
     */
    private void initComponent() {
        // Looks up title views, so the content view must already be set, as onCreate does before
        // calling here.
        initTitle();
        oldPwdEdit = (EditText) this.findViewById(R.id.edit_password_old);
        newPwdEdit = (EditText) this.findViewById(R.id.edit_password_new);
        confirmPwdEdit = (EditText) this.findViewById(R.id.edit_password_new_confirm);
        submitBtn = (Button) this.findViewById(R.id.edit_password_submit);
        submitBtn.setOnClickListener(onClickListener);
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        final TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.user_info_pwd);
        final LinearLayout backBtn = (LinearLayout) findViewById(R.id.title_left_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                    // getCurrentFocus returns null when no view has focus; the catch absorbs that,
                    // so finish still runs.
                    final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                finish();
            }
        });

    }

    private Button.OnClickListener onClickListener = new Button.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Only the old password is trimmed; the new and confirmation values are used
                // exactly as typed.
                String pwdStr = oldPwdEdit.getText().toString().trim();
                if (null == pwdStr || "".equals(pwdStr)) {
                    DialogUtil.showToast(UserEditPasswordActivity.this,
                            getResources().getString(R.string.user_info_pwd_prompt1));
                    return;
                }
                String pwdNewStr = newPwdEdit.getText().toString();
                if (null == pwdNewStr || "".equals(pwdNewStr)) {
                    DialogUtil.showToast(UserEditPasswordActivity.this,
                            getResources().getString(R.string.user_info_pwd_prompt2));
                    return;
                }

                // The new password is checked by UILibrary.matcherLetterAndNumber with bounds 8
                // and 20; if the check fails, prompt3 is shown.
                if (!UILibrary.matcherLetterAndNumber(pwdNewStr, 8, 20)) {
                    DialogUtil.showToast(UserEditPasswordActivity.this,
                            getResources().getString(R.string.user_info_pwd_prompt3));
                    return;
                }

                String confirmPwd = confirmPwdEdit.getText().toString();
                if (null == confirmPwd || "".equals(confirmPwd)) {
                    DialogUtil.showToast(UserEditPasswordActivity.this,
                            getResources().getString(R.string.user_info_pwd_prompt5));
                    return;
                }

                // Compared exactly, without trimming; this runs after the emptiness check, so an
                // empty confirmation gets its own prompt.
                if (!confirmPwd.equals(pwdNewStr)) {
                    DialogUtil.showToast(UserEditPasswordActivity.this,
                            getResources().getString(R.string.user_info_pwd_prompt4));
                    return;
                }

                // Non-cancellable and without a BackListener, so it stays up until
                // responseListener closes it.
                DialogUtil.showProgressDialog(UserEditPasswordActivity.this, false, false, null);
                // Sends all three values; the outcome arrives in responseListener.
                UserAccountManager.getInstance().updatePassword(pwdStr, pwdNewStr, confirmPwd, responseListener);

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };

    ResponseListener<ResultResponse> responseListener = new ResponseListener<ResultResponse>() {
        @Override
        public void onResponse(ResultResponse response) {
            // Closed first on every response, success or failure.
            DialogUtil.closeProgressDialog();
            if (response.isSuccee) {
                // Called before the dialog appears, so it happens whatever the user does next.
                UserAccountManager.getInstance().dealUserLogout(UserEditPasswordActivity.this);
                // Built once with the success message, the back-to-login caption and
                // clickListener, then reused on later successes.
                if (null == singleBtnTextDialog) {
                    singleBtnTextDialog = new SingleBtnTextDialog(UserEditPasswordActivity.this
                            , getString(R.string.user_info_pwd_succee)
                            , getString(R.string.user_info_pwd_back_login)
                            , clickListener);
                }
                singleBtnTextDialog.show();
            } else {
                // Goes through the shared toast, so the same message within three seconds is not
                // shown again.
                DialogUtil.showToast(UserEditPasswordActivity.this, response.message);
            }
        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Order: close the dialog, call CloseAllActivity, then start the login screen and
            // finish this one.
            singleBtnTextDialog.dismiss();
            BaseActivity.CloseAllActivity();
            Intent intent = new Intent();
            intent.setClass(UserEditPasswordActivity.this, UserLoginActivity.class);
            startActivity(intent);
            finish();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the success dialog is visible, back only dismisses it and returns true, so the
        // activity does not act on the key; otherwise default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && (singleBtnTextDialog != null && singleBtnTextDialog.isShowing())) {
            singleBtnTextDialog.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
