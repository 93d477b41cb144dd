/*
 * Shows the user's QR code and lets them send it. On creation it asks the account manager for the
 * code data and draws it into the image view once the response reports success. The send button
 * shows a progress dialog and passes the activity to the manager's send call, and the title's left
 * button closes the screen.
 */
package com.fenretix.wyeepay.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.user.UserAccountManager;
import com.fenretix.wyeepay.engine.data.user.bean.QRCodeResponese;
import com.fenretix.wyeepay.util.QRCodeUtil;

public class SendQrcodeActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout leftBtn;
	private TextView titleText;
	private Button btn_send;
	ImageView iv_qrcode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_qrcode);
		iv_qrcode=(ImageView) findViewById(R.id.iv_qrcode);
		btn_send=(Button) findViewById(R.id.btn_send);
		leftBtn = (LinearLayout) findViewById(R.id.title_left_btn);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(R.string.send_qrcode_title);
		
		leftBtn.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		// The image stays empty unless the response flags success and a bitmap is actually
		// produced.
		UserAccountManager.getInstance().getQRCode(new ResponseListener<QRCodeResponese>() {
			
			@Override
			public void onResponse(QRCodeResponese response) {
				if (response.isSuccee) {
					// The returned code string is rendered as a 420 by 420 pixel bitmap.
					Bitmap qrCode = QRCodeUtil.createQRImage(response.qrCodeInfo.qrcode,420, 420, null);
					if (qrCode!=null) {
						iv_qrcode.setImageBitmap(qrCode);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			DialogUtil.showProgressDialog(SendQrcodeActivity.this, false, false, null);
			UserAccountManager.getInstance().sendQRCode(SendQrcodeActivity.this);
			// A 2000 ms timer posted on the clicked view dismisses the dialog. It does not wait
			// for any result from the send call.
			v.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					DialogUtil.closeProgressDialog();
				}
			}, 2*1000);
			break;
        case R.id.title_left_btn:
			finish();
			break;
		default:
			break;
		}
	}

}
