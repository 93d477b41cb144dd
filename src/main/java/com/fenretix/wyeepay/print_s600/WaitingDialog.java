/*
 * Shows one line of text in a dialog that back and outside touches cannot dismiss, so it stays
 * until the calling code closes it.
 */
package com.fenretix.wyeepay.print_s600;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.fenretix.wyeepay.R;

/**
 * A non-cancellable progress dialog with one line of text, shown while the printer connects or
 * prints.
 */
public class WaitingDialog extends Dialog {

    private final String message;

    public WaitingDialog(Context context, int theme, String message) {
        super(context, theme);
        // The text is kept until onCreate, since the text view exists only after setContentView.
        this.message = message;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waiting_dialog_layout);
        TextView text = (TextView) findViewById(R.id.waiting_dialog_textview);
        text.setText(message);
    }
}
