/*
 * Splash screen that waits two seconds, then decides where the user goes. On a worker thread it
 * prepares the storage directory and records the installed version code; on the UI thread it
 * either reports a storage error and finishes, fetches shop info for a saved login, or opens the
 * login screen. The shop info answer arrives in shopInfoResponseListener, which opens the main
 * screen on success or the login screen on failure. The routingStarted flag makes onResume start
 * this work only once, and onStop closes any progress dialog the request left open.
 */
package com.fenretix.wyeepay.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.activity.user.UserLoginActivity;
import com.fenretix.wyeepay.engine.bean.AppBaseInfo;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.shop.ShopManager;
import com.fenretix.wyeepay.engine.data.shop.bean.ShopInfoResponse;
import com.fenretix.wyeepay.engine.data.user.UserAccountManager;
import com.fenretix.wyeepay.engine.data.user.bean.UserAccountInfo;
import com.fenretix.wyeepay.engine.file.FileConfig;
import com.fenretix.wyeepay.engine.file.FileManager;
import com.fenretix.wyeepay.engine.update.VersionManager;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;

public class StartActivity extends BaseActivity
{
    /**
     * Set on the first onResume, so the delay thread and routing start only once per activity
     * instance.
     */
    private boolean routingStarted = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_layout);
    }
    
    // 同步获取商店信息后，绑定商店由于是异步请求，需要在此请求成功后再调转至主页面
    ResponseListener<ShopInfoResponse> shopInfoResponseListener = new ResponseListener<ShopInfoResponse>()
    {

        @Override
        public void onResponse(ShopInfoResponse response)
        {
            // The progress dialog shown before the request is closed on every outcome, including
            // the token-expiry case, which otherwise leaves the splash screen in place.
            DialogUtil.closeProgressDialog();
            // Success needs both the flag and a non-null shop bean; dealUserLogin runs before
            // MainActivity starts, and finish takes the splash off the back stack.
            if (response.isSuccee == true && response.shopInfoBean != null)
            {
                UserAccountManager.getInstance().dealUserLogin(StartActivity.this);
                
                Intent intent = new Intent();
                intent.setClass(StartActivity.this, MainActivity.class);
                StartActivity.this.startActivity(intent);
                StartActivity.this.finish();
            }
            else if (VolleyErrorHelper.isAuthProblem(response.error))
            {
                // token过期时此处不做处理
            }
            else
            {
                // Any other failure shows the server message and sends the user to log in again,
                // without the isStartActivity extra used on the direct route.
                DialogUtil.showToast(StartActivity.this, response.message);
                Intent intent = new Intent();
                intent.setClass(StartActivity.this, UserLoginActivity.class);
                StartActivity.this.startActivity(intent);
                StartActivity.this.finish();
            }
        }
    };
    
    @Override
    protected void onPause()
    {
        super.onPause();
        // Paired with JPushInterface.onResume in onResume so the push library sees both lifecycle
        // calls.
        JPushInterface.onPause(this);
    }


    @Override
    protected void onResume()
    {
        // onResume runs every time the screen returns to the foreground; the delay thread and
        // the routing below start only once.
        JPushInterface.onResume(this);
        super.onResume();
        if (routingStarted)
        {
            return;
        }
        routingStarted = true;
        
        new Thread(new Runnable()
        {
            
            @Override
            public void run()
            {
                try
                {
                    // The pause keeps the splash visible; if interrupted, the trace is logged and
                    // routing goes on at once.
                    Thread.sleep(2000);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                final UserAccountInfo userAccountInfo = UserAccountManager.getInstance().getUserAccountInfo();
                
                // A null or empty dir means the storage directory could not be set up; version
                // bookkeeping is then skipped and the UI branch reports the error.
                final String dir = FileConfig.initFileSystemDir();
                if (dir != null && !"".equals(dir))
                {
                    // 判断版本号，若版本号已发生变化
                    AppBaseInfo appBase = FileManager.getAppBaseInfo(StartActivity.this);
                    int version = VersionManager.getInstance().getVersionCode(StartActivity.this);
                    // Example: a stored version of 3 with installed code 4 writes 4 back; equal
                    // values cause no write.
                    if (version != appBase.version)
                    {
                        appBase.version = version;
                        FileManager.setAppBaseInfo(StartActivity.this, appBase);
                    }
                }
                
                // Account info and dir are read on the worker thread, while toasts, dialogs and
                // activity starts run here on the UI thread.
                StartActivity.this.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (dir == null || "".equals(dir))
                        {
                            DialogUtil.showToast(StartActivity.this, "SD出现异常");
                            StartActivity.this.finish();
                        }
                        else if (userAccountInfo != null
                                && userAccountInfo.userName != null && !"".equals(userAccountInfo.userName)
                                && userAccountInfo.tokenId != null && !"".equals(userAccountInfo.tokenId))
                        {
                            // 加载ShopID,请求失败转向登入界面，成功则跳转至主界面
                            DialogUtil.showProgressDialog(StartActivity.this, false, false, null);
                            // A saved login needs both a non-empty userName and a non-empty
                            // tokenId; the result comes back through shopInfoResponseListener.
                            ShopManager.getInstance().getShopInfo(StartActivity.this.shopInfoResponseListener);
                        }
                        else
                        {
                            Intent intent = new Intent();
                            intent.setClass(StartActivity.this, UserLoginActivity.class);
                            // The login screen gets isStartActivity=true only on this route.
                            intent.putExtra("isStartActivity", true);
                            StartActivity.this.startActivity(intent);
                            StartActivity.this.finish();
                        }
                    }
                });
            }
        }).start();
        
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
        // Closes a progress dialog that is still open if the screen stops before the shop info
        // answer arrives.
        DialogUtil.closeProgressDialog();
    }
}
