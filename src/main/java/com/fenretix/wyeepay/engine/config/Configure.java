/*
 * Holds the app's server addresses and its push and POS settings in one lazily created shared
 * instance. initConfigure reads config/config.properties from the assets. For the chosen
 * environment name, it fills each field from the key made of a fixed prefix plus that name, for
 * example user_account_base_dev. updateConfigure moves to the next environment and reloads.
 * Getters return whatever the last load or setter stored, and every field is null until the first
 * load.
 */
package com.fenretix.wyeepay.engine.config;

import android.content.Context;

import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Description: 配置信息
 * FileName: Configure.java
 */
public class Configure {

    /**
     * These three names are also the key suffixes in the properties file. Any value passed as
     * server must match a suffix used in that file, or every lookup returns null.
     */
    public static final String DEV = "dev"; //开发
    public static final String QA = "qa";  //测试
    public static final String PRO = "pro";  //生产

    /***支付 key *****/
    //支付接口地址
    private String userAccountBase;
    private String userDetailsBase;

    //图形验证码地址
    private String imageCodeBase;

    //商城
    private String goodsBase;

    //注册推送地址
    private String registerPushUrl;

    //版本更新地址
    private String versionUpdateUrl;

    /***推送 key*****/
    //推送名称
    private String pushAppName;

    //推送key
    private String pushAppKey;

    //推送IP
    private String pushAppIp;

    //推送端口
    private String pushAppPort;

    /***上淘POS 刷卡支付接口地址****/
    private String tsWebServer;
    private String tsWebServerUpdate;
    private String tsPospServerIp;
    private String tsPosKey;
    private String tsPosFtpIp;
    private String tsPospServerPort;
    private String tsPosFtpPort;
    private String tsPosFtpName;
    private String tsPosFtpPassword;

    /***K686 系统接口地址***/
    private String kPosKeyUrl;
    private String kPosApiUrl;

    /**
     * Created on the first call to getConfigure and returned by every later call.
     */
    private static Configure configure = null;

    /**
     * Environment name from the most recent initConfigure call. It is null before the first call,
     * and updateConfigure uses it to pick the next environment.
     */
    private String server;

    /**
     * The method is synchronized, so two threads calling at the same time cannot each create their
     * own instance.
     */
    public static synchronized Configure getConfigure() {
        if (configure == null) {
            configure = new Configure();
        }

        return configure;
    }

    /**
     * Cycles dev to qa, qa to pro, and pro back to dev. For example, with server "qa" the reload
     * uses "pro". If server is null or any other string, no branch matches and the same name is
     * reloaded. The toast then shows the name that was loaded.
     */
    public void updateConfigure(Context context) {
        if (PRO.equals(server)) {
            server = DEV;
        } else if (QA.equals(server)) {
            server = PRO;
        } else if (DEV.equals(server)) {
            server = QA;
        }
        initConfigure(context, server);
        DialogUtil.showToast(context, server);
    }

    /**
     * The name is stored before the file is read, so server holds the requested value even if
     * loading fails. Any exception from opening or parsing the file is caught and printed. If
     * opening fails, every field keeps its earlier value.
     */
    public void initConfigure(Context context, String server) {
        InputStream in = null;
        this.server = server;
        try {
            in = context.getAssets().open("config/config.properties");
            Properties p = new Properties();
            p.load(in);
            initProperties(p, server);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // in is still null when open itself threw, so close is skipped in that case. A failure
            // on close is only printed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each field is looked up as prefix plus server. A key missing from the file yields null and
     * replaces any earlier value. For example, switching to "qa" with no goods_base_qa entry
     * leaves goodsBase null, and every URL built on it starts with "null".
     */
    private void initProperties(Properties p, String server) {
        LogUtils.I("server:" + server);
        userAccountBase = (String) p.get("user_account_base_" + server);
        userDetailsBase = (String) p.get("user_details_base_" + server);
        imageCodeBase = (String) p.get("image_code_base_" + server);
        goodsBase = (String) p.get("goods_base_" + server);
        registerPushUrl = (String) p.get("register_push_" + server);
        versionUpdateUrl = (String) p.get("version_update_" + server);
        pushAppName = (String) p.get("push_app_name_" + server);
        pushAppKey = (String) p.get("push_app_key_" + server);
        pushAppIp = (String) p.get("push_app_ip_" + server);
        pushAppPort = (String) p.get("push_app_port_" + server);
        // Key prefixes differ from field names here. For example, tsWebServer reads
        // ts_pos_web_server_<server> and tsPospServerIp reads ts_pos_posp_server_ip_<server>.
        tsWebServer = (String) p.get("ts_pos_web_server_" + server);
        tsWebServerUpdate = (String) p.get("ts_pos_web_server_update_" + server);
        tsPospServerIp = (String) p.get("ts_pos_posp_server_ip_" + server);
        tsPospServerPort = (String) p.get("ts_pos_posp_server_port_" + server);
        tsPosKey = (String) p.get("ts_pos_key_" + server);
        tsPosFtpIp = (String) p.get("ts_pos_ftp_ip_" + server);
        tsPosFtpPort = (String) p.get("ts_pos_ftp_port_" + server);
        tsPosFtpName = (String) p.get("ts_pos_ftp_name_" + server);
        tsPosFtpPassword = (String) p.get("ts_pos_ftp_password_" + server);
        // The two k_pos values have getters but no setters, so they change only through a reload.
        kPosKeyUrl = (String) p.get("k_pos_key_url_" + server);
        kPosApiUrl = (String) p.get("k_pos_api_url_" + server);
    }

    /**
     * Getters hand back the stored reference as it is, with no default, so callers must expect
     * null if nothing was loaded.
     */
    public String getUserAccountBase() {
        return userAccountBase;
    }

    /**
     * Setters change one value in memory only. The next initConfigure or updateConfigure
     * overwrites it from the file.
     */
    public void setUserAccountBase(String userAccountBase) {
        this.userAccountBase = userAccountBase;
    }

    public String getUserDetailsBase() {
        return userDetailsBase;
    }

    public void setUserDetailsBase(String userDetailsBase) {
        this.userDetailsBase = userDetailsBase;
    }


    public String getImageCodeBase() {
        return imageCodeBase;
    }

    public void setImageCodeBase(String imageCodeBase) {
        this.imageCodeBase = imageCodeBase;
    }

    public String getGoodsBase() {
        return goodsBase;
    }

    public void setGoodsBase(String goodsBase) {
        this.goodsBase = goodsBase;
    }

    public String getRegisterPushUrl() {
        return registerPushUrl;
    }

    public void setRegisterPushUrl(String registerPushUrl) {
        this.registerPushUrl = registerPushUrl;
    }

    public String getVersionUpdateUrl() {
        return versionUpdateUrl;
    }

    public void setVersionUpdateUrl(String versionUpdateUrl) {
        this.versionUpdateUrl = versionUpdateUrl;
    }

    public String getPushAppName() {
        return pushAppName;
    }

    public void setPushAppName(String pushAppName) {
        this.pushAppName = pushAppName;
    }

    public String getPushAppKey() {
        return pushAppKey;
    }

    public void setPushAppKey(String pushAppKey) {
        this.pushAppKey = pushAppKey;
    }

    public String getPushAppIp() {
        return pushAppIp;
    }

    public void setPushAppIp(String pushAppIp) {
        this.pushAppIp = pushAppIp;
    }

    public String getPushAppPort() {
        return pushAppPort;
    }

    public void setPushAppPort(String pushAppPort) {
        this.pushAppPort = pushAppPort;
    }

    public String getTsWebServer() {
        return tsWebServer;
    }

    public void setTsWebServer(String tsWebServer) {
        this.tsWebServer = tsWebServer;
    }

    public String getTsWebServerUpdate() {
        return tsWebServerUpdate;
    }

    public void setTsWebServerUpdate(String tsWebServerUpdate) {
        this.tsWebServerUpdate = tsWebServerUpdate;
    }

    public String getTsPospServerIp() {
        return tsPospServerIp;
    }

    public void setTsPospServerIp(String tsPospServerIp) {
        this.tsPospServerIp = tsPospServerIp;
    }

    public String getTsPosKey() {
        return tsPosKey;
    }

    public void setTsPosKey(String tsPosKey) {
        this.tsPosKey = tsPosKey;
    }

    public String getTsPosFtpIp() {
        return tsPosFtpIp;
    }

    public void setTsPosFtpIp(String tsPosFtpIp) {
        this.tsPosFtpIp = tsPosFtpIp;
    }

    public String getTsPospServerPort() {
        return tsPospServerPort;
    }

    public void setTsPospServerPort(String tsPospServerPort) {
        this.tsPospServerPort = tsPospServerPort;
    }

    public String getTsPosFtpPort() {
        return tsPosFtpPort;
    }

    public void setTsPosFtpPort(String tsPosFtpPort) {
        this.tsPosFtpPort = tsPosFtpPort;
    }

    public String getTsPosFtpName() {
        return tsPosFtpName;
    }

    public void setTsPosFtpName(String tsPosFtpName) {
        this.tsPosFtpName = tsPosFtpName;
    }

    public String getTsPosFtpPassword() {
        return tsPosFtpPassword;
    }

    public void setTsPosFtpPassword(String tsPosFtpPassword) {
        this.tsPosFtpPassword = tsPosFtpPassword;
    }

    public String getkPosKeyUrl() {
        return kPosKeyUrl;
    }

    public String getkPosApiUrl() {
        return kPosApiUrl;
    }
}
