/*
 * Builds the settings page, shows the combined size of two cache directories and the app version,
 * and sends each row tap to another screen, a clear-cache confirmation, an update check or logout.
 * The two cache directories are resolved once in onCreate and read by the size calculation. The
 * clear-cache confirm handler deletes those same paths and then recomputes the size label. Logout
 * shows a progress dialog and sends a request; responseListener closes the dialog and, on success,
 * opens the login screen and finishes the host activity.
 */
package com.fenretix.wyeepay.activity.widget;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.SaleManagerActivity;
import com.fenretix.wyeepay.activity.SendQrcodeActivity;
import com.fenretix.wyeepay.activity.ShopInfoActivity;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.activity.dialog.DoubleBtnTextDialog;
import com.fenretix.wyeepay.activity.dialog.SingleBtnTextDialog;
import com.fenretix.wyeepay.activity.user.UserInfoActivity;
import com.fenretix.wyeepay.activity.user.UserLoginActivity;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.goods.GoodsManager;
import com.fenretix.wyeepay.engine.data.shop.ShopManager;
import com.fenretix.wyeepay.engine.data.user.UserAccountManager;
import com.fenretix.wyeepay.engine.data.user.UserDetailsManager;
import com.fenretix.wyeepay.engine.data.user.bean.UserLoginResponse;
import com.fenretix.wyeepay.engine.update.VersionManager;
import com.fenretix.wyeepay.engine.update.bean.VersionResultResponse;
import com.fenretix.wyeepay.util.UILibrary;

import java.io.File;

@TargetApi(11)
public class MainSettingFragment extends BaseFragment implements OnClickListener {

    private Button exitBtn;        // 退出
    private RelativeLayout userInfoLayout, shopInfoLayout, saleInfoLayout, clearCacheLayout, aboutLayout,
                    setting_qrcode_layout;
    /**
     * Set in onCreate, which runs before onCreateView, so initCacheSize always finds both
     * directory fields assigned.
     */
    private File cacheDir;
    private File cacheBitmapDir;
    private TextView versionText, cacheText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both directories sit under the same base path from getDiskCacheDir, built from the
        // application context rather than the host activity.
        cacheDir = new File(getDiskCacheDir(ApplicationController.getInstance()), ApplicationController.cachePath);
        cacheBitmapDir =
                        new File(getDiskCacheDir(ApplicationController.getInstance()),
                                        ApplicationController.cacheBitmapPath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.setting_fragment_layout, container, false);
        // Must run before initData, which writes into cacheText and versionText, and those are
        // only looked up here.
        initComponent(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initComponent(View rootView) {
        initTitle(rootView);
        userInfoLayout = (RelativeLayout) rootView.findViewById(R.id.setting_user_info_layout);
        userInfoLayout.setOnClickListener(this);
        shopInfoLayout = (RelativeLayout) rootView.findViewById(R.id.setting_shop_info_layout);
        shopInfoLayout.setOnClickListener(this);
        saleInfoLayout = (RelativeLayout) rootView.findViewById(R.id.setting_sale_info_layout);
        saleInfoLayout.setOnClickListener(this);
        clearCacheLayout = (RelativeLayout) rootView.findViewById(R.id.setting_clear_cache_layout);
        clearCacheLayout.setOnClickListener(this);
        cacheText = (TextView) rootView.findViewById(R.id.setting_cache_size);
        aboutLayout = (RelativeLayout) rootView.findViewById(R.id.setting_about_layout);
        aboutLayout.setOnClickListener(this);
        versionText = (TextView) rootView.findViewById(R.id.setting_about_text);
        setting_qrcode_layout = (RelativeLayout)rootView.findViewById(R.id.setting_qrcode_layout);
        setting_qrcode_layout.setOnClickListener(this);
        
        exitBtn = (Button) rootView.findViewById(R.id.setting_exit_btn);
        exitBtn.setOnClickListener(this);
    }

    private void initTitle(View rootView) {
        TextView titleText = (TextView) rootView.findViewById(R.id.title_text);
        titleText.setText(R.string.setting);
        LinearLayout backLayout = (LinearLayout) rootView.findViewById(R.id.title_left_btn);
        backLayout.setVisibility(View.GONE);
    }

    private void initData() {
        initCacheSize();
        String versionName = VersionManager.getInstance().getVersionName(getActivity());
        // A null or empty name leaves the layout's default text; otherwise "1.2.0" is shown as
        // "v1.2.0".
        if (versionName != null && !"".equals(versionName)) {
            versionText.setText("v" + versionName);
        }
    }

    @Override
    public void onClick(View v) {
        // Any exception from a branch, such as getActivity() returning null or the BaseActivity
        // cast failing, is printed and does not leave the handler.
        try {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.setting_shop_info_layout:
                    intent.setClass(getActivity(), ShopInfoActivity.class);
                    startActivity(intent);
                    break;
                case R.id.main_user_photo:
                case R.id.setting_user_info_layout:
                    intent.setClass(getActivity(), UserInfoActivity.class);
                    startActivity(intent);
                    break;
                case R.id.setting_sale_info_layout:
                    intent.setClass(getActivity(), SaleManagerActivity.class);
                    startActivity(intent);
                    break;
                case R.id.setting_qrcode_layout:
                    startActivity(new Intent(getActivity(), SendQrcodeActivity.class));
                    break;
                case R.id.setting_clear_cache_layout:
                    // The confirmation dialog is built on the first tap and kept, and the
                    // isShowing check stops a second tap from showing it twice.
                    if (clearCacheDialog == null) {
                        clearCacheDialog =
                                        new DoubleBtnTextDialog(getActivity(),
                                                        getString(R.string.setting_clear_cache_promot),
                                                        cacheSubmitListener, cachecancelListener);
                    }
                    if (!clearCacheDialog.isShowing()) {
                        clearCacheDialog.show();
                    }
                    break;
                case R.id.setting_about_layout:
                    // The host activity must be a BaseActivity, because its mOsHandler is passed
                    // to the update check.
                    VersionManager.getInstance().checkUpdate(((BaseActivity) getActivity()).mOsHandler, getActivity());
                    break;
                case R.id.setting_exit_btn:
                    // The shared progress dialog also acts as a guard: while it is showing, more
                    // exit taps send no further logout request, until responseListener closes it.
                    if (!DialogUtil.isShowProgressDialog()) {
                        DialogUtil.showProgressDialog(getActivity(), false, false, null);
                        UserAccountManager.getInstance().Logout(responseListener);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /** 缓存路径 */
    final String getDiskCacheDir(Context context) {
        String cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                        || !Environment.isExternalStorageRemovable()) {
            File externalCacheDir = context.getExternalCacheDir();
            cacheDir = externalCacheDir != null ? externalCacheDir.getPath() : context.getCacheDir().getPath();
        } else {
            cacheDir = context.getCacheDir().getPath();
        }
        return cacheDir;
    }

    // 递归删除文件夹
    static boolean deleteDir(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    // 获取当前占用
    final void initCacheSize() {
        try {
            long currentCacheSize = 0;
            if (cacheDir.exists()) {
                currentCacheSize += getTotalSizeOfFilesInDir(cacheDir);
            }
            if (cacheBitmapDir.exists()) {
                currentCacheSize += getTotalSizeOfFilesInDir(cacheBitmapDir);
            }
            cacheText.setText(UILibrary.conversionSize(currentCacheSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 递归文件
    private long getTotalSizeOfFilesInDir(final File file) {
        // A file returns its length. A directory returns the sum of its children, and a null
        // listFiles result counts as zero. For example, a folder holding files of 100 and 250
        // bytes plus a subfolder with one 50-byte file gives 400.
        if (file.isFile()) {
            return file.length();
        }
        final File[] children = file.listFiles();
        long total = 0;
        if (children != null) {
            for (final File child : children) {
                total += getTotalSizeOfFilesInDir(child);
            }
        }
        return total;
    }

    // 清除缓存
    private View.OnClickListener cacheSubmitListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            clearCacheDialog.dismiss();
            try {
                ApplicationController.getInstance().cancelPendingRequests("VolleyPatterns");
                ApplicationController.getInstance().clearCache();
                // The return value of deleteDir is ignored, so a partial delete still ends with
                // the success toast.
                deleteDir(new File(getDiskCacheDir(ApplicationController.getInstance()),
                                ApplicationController.cachePath));
                deleteDir(new File(getDiskCacheDir(ApplicationController.getInstance()),
                                ApplicationController.cacheBitmapPath));
                // Deleted directories no longer exist and count as zero, so the label shows only
                // what survived.
                initCacheSize();
                UserDetailsManager.getInstance().setUserDetailsInfo(null);
                ShopManager.getInstance().setShopInfoBean(null);
                GoodsManager.getInstance().setGoodsTypeBeans(null);
                DialogUtil.showToast(getActivity(), getString(R.string.setting_clear_cache_succee));
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.showToast(getActivity(), getString(R.string.setting_clear_cache_fail));
            }
        }
    };

    private View.OnClickListener cachecancelListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            clearCacheDialog.dismiss();
        }
    };

    /**
     * updateDialog holds whichever update dialog was created last, and both update button
     * listeners dismiss it through this field. clearCacheDialog is reused across taps once built.
     */
    Dialog updateDialog, clearCacheDialog;
    /**
     * Saved from the version response so confirmClickListener can start the download later.
     */
    String updateUrl;
    private ResponseListener<VersionResultResponse> versionResponseListener =
                    new ResponseListener<VersionResultResponse>() {

                        @Override
                        public void onResponse(VersionResultResponse response) {
                            // The progress dialog is closed before the response is inspected, so
                            // it closes on every outcome.
                            DialogUtil.closeProgressDialog();
                            try {
                                if (response.isSuccee) {
                                    if (response.versionUpdateInfo != null) {
                                        updateUrl = response.versionUpdateInfo.applicationUrl;
                                        // A new dialog is only created when none is showing, so a
                                        // second response does not stack another dialog.
                                        if (updateDialog == null || !updateDialog.isShowing()) {
                                            // Rank "MUST" gets a single-button dialog offering
                                            // only confirm; any other rank also gets a cancel
                                            // button. A null rank throws, and the catch below
                                            // prints it.
                                            if (response.versionUpdateInfo.updateRank.equals("MUST")) {
                                                updateDialog = new SingleBtnTextDialog(getActivity(),
                                                                response.versionUpdateInfo.description,
                                                                getString(R.string.confirm), confirmClickListener);
                                                updateDialog.show();
                                            } else {
                                                updateDialog = new DoubleBtnTextDialog(getActivity(),
                                                                response.versionUpdateInfo.description,
                                                                confirmClickListener, cancelClickListener);
                                                updateDialog.show();
                                            }
                                        }
                                    } else {
                                        // A successful response without update info means there is
                                        // nothing newer, so only a toast is shown.
                                        DialogUtil.showToast(getActivity(),
                                                        getString(R.string.version_not_update));
                                    }
                                } else {
                                    DialogUtil.showToast(getActivity(), response.message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    };

    View.OnClickListener confirmClickListener = new OnClickListener() {
        
        @Override
        public void onClick(View v) {
            updateDialog.dismiss();
            // Downloads from the URL stored by the latest version response.
            VersionManager.getInstance().getdownloadCell(updateUrl, getActivity());
        }
    };

    View.OnClickListener cancelClickListener = new OnClickListener() {
        
        @Override
        public void onClick(View v) {
            updateDialog.dismiss();
        }
    };
    
    private ResponseListener<UserLoginResponse> responseListener = new ResponseListener<UserLoginResponse>() {
        @Override
        public void onResponse(UserLoginResponse response) {
            // Closing the progress dialog here also releases the guard on the exit button in
            // onClick.
            DialogUtil.closeProgressDialog();
            try {
                if (response.isSuccee) {
                    // The account manager clears the local logout state before navigating, and
                    // this runs only on a successful server reply.
                    UserAccountManager.getInstance().dealUserLogout(getActivity());
                    // 跳转到登陆页面
                    Intent intent = new Intent();
                    intent.putExtra("phone", "");
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    // CLEAR_TOP removes activities stacked above an existing login screen.
                    // Finishing the host means back does not return to this settings page.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    // On failure the user stays on this page and sees the server's message.
                    DialogUtil.showToast(getActivity(), response.message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
