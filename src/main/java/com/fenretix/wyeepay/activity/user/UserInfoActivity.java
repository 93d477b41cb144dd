/*
 * Account-details screen that fills shop and user names from ShopManager's cached ShopInfoBean,
 * and phone and mail from a server request. Each resume shows a progress dialog and requests the
 * user details again. The details listener closes the dialog and fills the fields, or shows the
 * server message on failure. The edit-password row opens UserEditPasswordActivity.
 */
package com.fenretix.wyeepay.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.shop.ShopManager;
import com.fenretix.wyeepay.engine.data.shop.bean.ShopInfoBean;
import com.fenretix.wyeepay.engine.data.user.UserDetailsManager;
import com.fenretix.wyeepay.engine.data.user.bean.UserDetailsInfo;
import com.fenretix.wyeepay.engine.data.user.bean.UserDetailsResponse;

public class UserInfoActivity extends BaseActivity {
    private TextView shopText,phoneText,mailText,nameText,accountText;
    private RelativeLayout editPwdLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_layout);
        initComponent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        /** 请求用户详情 **/
        DialogUtil.showProgressDialog(UserInfoActivity.this, false, false, null);
        UserDetailsManager.getInstance().getUserDetailsInfo(detailsResponseListener);
        // Read synchronously from the manager; a null bean leaves the shop fields as they were.
        updateShopInfo(ShopManager.getInstance().getShopInfoBean());
    }

    private void initComponent(){
        initTitle();
        accountText = (TextView)findViewById(R.id.user_info_account);
        shopText = (TextView) findViewById(R.id.user_info_shop);
        nameText = (TextView) findViewById(R.id.user_info_name);
        phoneText = (TextView) findViewById(R.id.user_info_phone);
        mailText = (TextView) findViewById(R.id.user_info_mail);
        editPwdLayout = (RelativeLayout) findViewById(R.id.user_info_edit_pwd_layout);
        editPwdLayout.setOnClickListener(clickListener);
    }

    /**
     * Last successfully received details; null until the first success and kept unchanged on a
     * failed response.
     */
    UserDetailsInfo detailsInfo;
    final void updateUserDetails(){
        if(detailsInfo != null){
            // Null fields become empty strings so earlier text is replaced rather than kept.
            phoneText.setText(detailsInfo.phone==null?"":detailsInfo.phone);
            mailText.setText(detailsInfo.mail==null?"":detailsInfo.mail);
        }
    }

    private void updateShopInfo(ShopInfoBean shopInfoBean) {
        if (shopInfoBean != null) {
            nameText.setText(shopInfoBean.userName == null ? "" : shopInfoBean.userName);
            // The account line shows the same userName as the name line.
            accountText.setText(shopInfoBean.userName);
            shopText.setText(shopInfoBean.shopName == null ? "" : shopInfoBean.shopName);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent=new Intent();
            intent.setClass(UserInfoActivity.this, UserEditPasswordActivity.class);
            startActivity(intent);
        }
    };

    private ResponseListener<UserDetailsResponse> detailsResponseListener = new ResponseListener<UserDetailsResponse>() {
        @Override
        public void onResponse(UserDetailsResponse response) {
            // Closed before the branch so the dialog never stays open after either outcome.
            DialogUtil.closeProgressDialog();
            if (response.isSuccee) {
                detailsInfo = response.detailsInfo;
                updateUserDetails();
            } else {
                DialogUtil.showToast(UserInfoActivity.this, response.message);
            }
        }
    };

    private void initTitle() {
        ((TextView) findViewById(R.id.title_text)).setText(R.string.user_info);
        ((LinearLayout) findViewById(R.id.title_left_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.this.finish();
            }
        });
    }
}
