/*
 * Connects the Java side to the native MiniPosSDK library. Commands are static native calls, and
 * MiniPosSDKResponce and reciveDriverData turn results handed to them into Message objects for one
 * shared Handler. MiniPosSDKJniInit must run first: it stores the handler and activity, resets
 * MiniPosDriverInterface.driverType to -1 and starts the native SDK. MiniPosSDKJniDestroy undoes
 * this. All state is static, so the whole process shares one handler, one audio manager and one
 * read thread.
 */
package com.fenretix.wyeepay.pos.tspos.sdk;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenretix.wyeepay.pos.tspos.bluetooth.BluetoothService;

public class MiniPosSDKJni {
    /**
     * The only sink for both callbacks; it is null before MiniPosSDKJniInit or setHandler and
     * again after MiniPosSDKJniDestroy.
     */
    private static Handler mHandler;
    private static Activity mActivity;
    /**
     * Set only when MiniPosSDKJniInit gets a non-null activity; otherwise it keeps whatever value
     * it had before.
     */
    public static AudioManager mAudioManager;
    /**
     * Holds the last read thread started, so that MiniPosSDKResponce can start a new one only when
     * none exists or the old one has finished.
     */
    private static BluetoothService.readThread rt;
    private static BluetoothService.sendfileThread mfilethread;

    // =========================================================================================
    //   D E V I C E   C A L L B A C K   L I S T   B E G I N
    // =========================================================================================
    //响应服务器或者驱动底层的回调
    public static void MiniPosSDKResponce(int sessionType, int responceCode, String deviceResponceCode, String displayInfo){
        Log.i("JNIMsg","JNI MiniPosSDKResponce sessionType: " + sessionType
                + " responceCode: " + responceCode
                + " deviceResponceCode: " + deviceResponceCode
                + " displayInfo: " + displayInfo);
        // A fresh Message is built for every callback and handed to mHandler, so the handler
        // receives one message per response.
        Message local_msg = new Message();

        // Only sessionType 19 with responceCode 0 starts BluetoothService.readThread, and only
        // when no thread exists or the stored one is no longer alive. This keeps at most one live
        // thread started from here.
        if(sessionType == 19 && responceCode == 0){
            if(rt == null){
                rt = new BluetoothService.readThread();
                rt.start();
            }
            else if(!rt.isAlive()){
                rt = new BluetoothService.readThread();
                rt.start();
            }
        }
        // what carries the session type and arg1 the response code. obj joins the text and device
        // code, so displayInfo "OK" with code "00" gives "OK[00]", and a null part becomes the
        // text "null".
        local_msg.what = sessionType;
        local_msg.arg1 = responceCode;
        local_msg.obj = displayInfo + "[" + deviceResponceCode + "]";
        mHandler.sendMessage(local_msg);
    }

    //将底层回传的数据转发给消息处理函数
    public static void reciveDriverData(String data){
        // Raw driver data goes out with what 0 and arg1 0. A handler can tell it apart from
        // MiniPosSDKResponce messages only when the session type is not 0.
        Message local_msg = new  Message();
        local_msg.what = 0;
        local_msg.arg1 = 0;
        local_msg.obj = data;
        mHandler.sendMessage(local_msg);
    }
    // =========================================================================================
    //   D E V I C E   C A L L B A C K   L I S T   E N D
    // =========================================================================================


    // =========================================================================================
    //   O P E R A T I O N   L I S T   B E G I N
    // =========================================================================================
    //用来在调用系统所有操作前，先调用此函数
    public static void MiniPosSDKJniInit(Activity activity, Handler handler){
        // The handler is stored before native init, so callbacks fired during MiniPosSDKInit have
        // somewhere to go.
        mHandler = handler;

        // The driver type is reset to -1 here and in MiniPosSDKJniDestroy, so each session starts
        // without a driver chosen.
        MiniPosDriverInterface.driverType = -1;

        // With a null activity the audio setup is skipped, but the native SDK is still started
        // below.
        if(activity != null)
        {
            mActivity = activity;
            if (mActivity != null) {
                //音量调整
                mAudioManager = (AudioManager)mActivity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                //判断手机是否支持通过蓝牙进行录音
                if (!mAudioManager.isBluetoothScoAvailableOffCall()) {  //如果不支持，输出日志
                    Log.d("JNIMsg","系统不支持蓝牙录音" );
                }
                int voiceVoume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            }
        }

        MiniPosSDKInit();
    }

    //关闭所有使用的功能，释放资源等
    public static void MiniPosSDKJniDestroy(){
        // The native SDK is shut down first, then the driver layer. Only after both is the handler
        // cleared, so callbacks raised during teardown can still be posted.
        MiniPosSDKDestroy();

        MiniPosDriverInterface.DeviceDriverDestroy();

        mHandler = null;
        MiniPosDriverInterface.driverType = -1;
        if(mActivity != null)
        {
            mActivity = null;
        }
    }

    /**
     * Replaces the message sink without starting the native SDK again or changing the driver type.
     */
    public static void setHandler(Handler handler){
        mHandler = handler;
    }
    // =========================================================================================
    //   O P E R A T I O N   L I S T   E N D
    // =========================================================================================

    static {
        // Runs once when the class is first loaded, before any native method below can be called;
        // crypto and ssl are loaded ahead of MiniPosSDK.
        System.loadLibrary("crypto");
        System.loadLibrary("ssl");
        System.loadLibrary("MiniPosSDK");
    }

    public static native int MiniPosSDKInit();

    public static native int MiniPosSDKDestroy();

    public static native String MiniPosSDKGetDeviceID();

    public static native int MiniPosSDKSetPostCenterParam(String centerIp, int centerPort, int postInterTime);

    public static native int MiniPosSDKRegisterDeviceInterface(MiniPosDriverInterface pDriverInterface);

    public static native int MiniPosSDKDriverReadData(byte[] buf, int dataAreaLength);

    public static native int MiniPosSDKDriverError(int errorType);

    public static native int MiniPosSDKChangeDriver(int driverType);

    public static native int MiniPosSDKDownParam(String appID, String fileName, String fileData);

    public static native int MiniPosSDKDownPro();

    public static native int MiniPosSDKUploadParam(String appID, String lastUploadDateTime);

    public static native int MiniPosSDKGetDeviceInfoCMD();

    public static native int MiniPosSDKPosLogin();

    public static native int MiniPosSDKPosLogout();

    public static native int MiniPosSDKDownloadParamCMD();

    public static native int MiniPosSDKDownloadAIDParamCMD();

    public static native int MiniPosSDKSetPublicParam(String tlv, String encryptedFlag, String signature);

    public static native int MiniPosSDKDownloadKeyCMD();

    public static native int MiniPosSDKSaleTradeCMD(String tlv, String encryptedFlag, String signature);

    public static native int MiniPosSDKVoidSaleTradeCMD(String tlv, String encryptedFlag, String signature);

    public static native int MiniPosSDKSettleTradeCMD(String tlv);

    //取消一条命令，释放资源等
    public static native int MiniPosSDKCancelCMD();

    public static native int MiniPosSDKDeviceState();

    public static native int MiniPosSDKQuery();

    public static native int MiniPosSDKGetCurrentSessionType();

    public static native int MiniPosSDKReadServerData(byte[] buf, int dataAreaLength);

    public static native String MiniPosSDKGetParam(String paramType);

    public static native String MiniPosSDKGetAppVersion();

    public static native String MiniPosSDKGetCoreVersion();
}
