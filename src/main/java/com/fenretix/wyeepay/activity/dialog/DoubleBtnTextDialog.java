/*
 * Modal text dialog with two buttons. The constructor stores the message and both click listeners
 * and turns off cancelling by the back key or an outside touch. onCreate inflates the layout,
 * fills in the message and attaches the listeners to the submit and cancel views.
 */
package com.fenretix.wyeepay.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenretix.wyeepay.R;

public class DoubleBtnTextDialog extends Dialog {

    private String mContent;
    private Context mContext;
    private View.OnClickListener submitOnClickListener;
    private View.OnClickListener cancelOnClickListener;

    public DoubleBtnTextDialog(
            Context context,
            String content,
            View.OnClickListener submitOnClickListener,
            View.OnClickListener cancelOnClickListener) {
        super(context, R.style.Dialog);
        mContext = context;
        mContent = content;
        this.submitOnClickListener = submitOnClickListener;
        this.cancelOnClickListener = cancelOnClickListener;
        // With both flags off, neither back nor an outside touch closes the dialog, and pressing a
        // button does not dismiss it by itself, so only an explicit dismiss call closes it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(mContext, R.layout.double_btn_text_dialog, null));
        TextView contentText = (TextView) findViewById(R.id.double_btn_text_dialog_content);
        contentText.setText(mContent);
        TextView submit = (TextView) findViewById(R.id.double_btn_text_dialog_submit);
        // Listeners are attached as given; a null one leaves that button with no click action.
        submit.setOnClickListener(submitOnClickListener);
        TextView cancel = (TextView) findViewById(R.id.double_btn_text_dialog_cancel);
        cancel.setOnClickListener(cancelOnClickListener);

    }
}
