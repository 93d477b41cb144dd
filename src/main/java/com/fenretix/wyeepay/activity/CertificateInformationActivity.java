/*
 * Collects a payer's name and ID card number for an order and submits them through OrderManager.
 * onCreate finds the views before initData reads the intent extras, because the extras prefill
 * those views. The submit listener checks both fields, shows a progress dialog and calls
 * putCertificateInformation with responseListener. The response handler closes the dialog in every
 * case and, on success, returns the trimmed name and ID number to the calling screen.
 */
package com.fenretix.wyeepay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.engine.data.order.OrderManager;
import com.fenretix.wyeepay.util.UILibrary;

public class CertificateInformationActivity extends BaseActivity {
    EditText nameEdit;
    EditText idCardEdit;
    private Button subimtBtn;
    /**
     * orderId and paymentType come from the starting intent and are passed unchanged to the submit
     * call.
     */
    String orderId;
    String paymentType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_information);
        initComponent();
        initData();
    }

    private void initComponent() {
        initTitle();
        nameEdit = (EditText) findViewById(R.id.certificate_information_name);
        idCardEdit = (EditText) findViewById(R.id.certificate_information_id_card);
        subimtBtn = (Button) findViewById(R.id.certificate_information_submit);
        subimtBtn.setOnClickListener(onClickListener);
    }

    /**
     * Values passed in by the caller; they are used only to prefill the fields.
     */
    private String payerName;
    private String idNum;

    private void initData() {
        paymentType = getIntent().getStringExtra("paymentType");
        orderId = getIntent().getStringExtra("orderId");
        payerName = getIntent().getStringExtra("payerName");
        idNum = getIntent().getStringExtra("idNum");

        // Prefill only when the extra is present and non-empty, so a missing extra leaves the
        // field blank.
        if (payerName != null && !"".equals(payerName)) {
            nameEdit.setText(payerName);
            try {
                // Puts the cursor after the prefilled text; any exception is printed and the
                // screen carries on.
                nameEdit.setSelection(payerName.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (idNum != null && !"".equals(idNum)) {
            idCardEdit.setText(idNum);
            try {
                idCardEdit.setSelection(idNum.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.title_text)).setText(R.string.certificate_information);
        ((LinearLayout) findViewById(R.id.title_left_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus can return null when no view has focus; the resulting
                    // exception is caught so finish still runs.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); //强制关闭键盘
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
    }
    /**
     * Validates both fields in order and stops at the first failure with a toast, so no request is
     * sent for bad input.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                String payerName = nameEdit.getText().toString().trim();
                // The trimmed name must be non-empty and accepted by
                // UILibrary.matcherChineseCharacters with arguments 0 and 20.
                if (payerName == null || "".equals(payerName) || !UILibrary.matcherChineseCharacters(payerName, 0, 20)) {
                    DialogUtil.showToast(CertificateInformationActivity.this, getString(R.string.certificate_information_name_prompt));
                    return;
                }
                String idCard = idCardEdit.getText().toString().trim();
                // Only the length is checked: 15 or 18 characters pass, so a 17-character entry is
                // rejected and a well-formed 18-character one of any content is accepted.
                if (idCard == null || "".equals(idCard) || !(idCard.length() == 15 || idCard.length() == 18)) {
                    DialogUtil.showToast(CertificateInformationActivity.this, getString(R.string.certificate_information_id_card_prompt));
                    return;
                }

                // The progress dialog opened here is closed in the finally block of
                // responseListener.
                DialogUtil.showProgressDialog(CertificateInformationActivity.this, false, false, null);
                OrderManager.getInstance().putCertificateInformation(orderId, payerName, idCard, "", paymentType, responseListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Runs when the submit request answers; on failure the server message is shown and the screen
     * stays open for another try.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onResponse(ResultResponse response) {
            try {
                if (response.isSuccee) {
                    try {
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); //强制关闭键盘
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent();
                    // Sends back the values as currently in the fields, which are the same ones
                    // that passed validation and were submitted.
                    intent.putExtra("payerName", nameEdit.getText().toString().trim());
                    intent.putExtra("idNum", idCardEdit.getText().toString().trim());
                    // -1 is the value of Activity.RESULT_OK.
                    setResult(-1, intent);
                    finish();
                } else {
                    DialogUtil.showToast(CertificateInformationActivity.this, response.message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the dialog even if handling the response throws.
                DialogUtil.closeProgressDialog();
            }
        }
    };
}
