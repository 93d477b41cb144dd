/*
 * Modal message dialog with one button. The constructor stores the message, button caption and
 * click listener and turns off cancelling by back or an outside touch. onCreate inflates the
 * layout, sets both texts and attaches the listener to the button.
 */
package com.fenretix.wyeepay.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenretix.wyeepay.R;

public class SingleBtnTextDialog extends Dialog {

    private String mContent;
    private Context mContext;
    private View.OnClickListener mOnClickListener;
    private String mBtnString;

    public SingleBtnTextDialog(Context context, String content, String btnString, View.OnClickListener onClickListener) {
        super(context, R.style.Dialog);
        mContext = context;
        mContent = content;
        mBtnString = btnString;
        mOnClickListener = onClickListener;
        // Cancelling is off, so only an explicit dismiss closes it; UserEditPasswordActivity does
        // this in its button listener and its back-key handler.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(mContext, R.layout.single_btn_text_dialog, null));
        TextView contentText = (TextView) findViewById(R.id.single_btn_text_dialog_content);
        contentText.setText(mContent);
        TextView submit = (TextView) findViewById(R.id.single_btn_text_dialog_submit);
        submit.setText(mBtnString);
        // The button does not dismiss the dialog itself; the listener passed in decides what
        // happens.
        submit.setOnClickListener(mOnClickListener);

    }
}
