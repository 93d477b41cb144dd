/*
 * Dialog that plays an animation loaded from resources on its progress image. Its three
 * constructors differ in whether the back key and an outside touch may cancel it and whether a
 * BackListener is attached. onCreate inflates the layout and starts the animation with a linear
 * interpolator, so it runs at a constant rate. show and dismiss call through to Dialog and then
 * notify the listener, if there is one, so a caller can follow the dialog's visibility.
 */
package com.fenretix.wyeepay.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.fenretix.wyeepay.R;

/**
 * 描述：loading dialog
 */
public class LoadingDialog extends Dialog {

    private Context mContext;
    private BackListener backListener;

    /**
     * Cannot be cancelled by back or an outside touch, and has no listener.
     */
    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        mContext = context;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public LoadingDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context, R.style.Dialog);
        mContext = context;
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setCancelable(cancelable);
    }

    /**
     * The only constructor that stores a listener; the other two leave it null, so show and
     * dismiss skip the callbacks.
     */
    public LoadingDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside, LoadingDialog.BackListener backListener) {
        super(context, R.style.Dialog);
        mContext = context;
        this.backListener = backListener;
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(mContext, R.layout.loading_dialog, null));
        ImageView progressImg = (ImageView) findViewById(R.id.loading_dialog_progress);
        Animation loadingAnimation = AnimationUtils.loadAnimation
                (mContext, R.anim.loading_dialog_progress);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        progressImg.startAnimation(loadingAnimation);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, so the dialog is already on screen when the listener hears of it.
        if (null != backListener) {
            backListener.show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (null != backListener) {
            // Runs after super.dismiss; Dialog.cancel also goes through dismiss, so a back-key
            // cancel notifies the listener as well.
            backListener.dismiss();
        }
    }

    /**
     * Callback pair fired after each show and dismiss of this dialog.
     */
    public interface BackListener {
        void show();

        void dismiss();
    }
}
