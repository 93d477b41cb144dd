/*
 * Wraps a card reader as one shared static instance and supplies the defaults that the subclasses
 * built by getInstance can override. Most command and data methods here return 0, null or empty
 * values. Static state set up by getInstance is read by everything else: the application, the
 * device type, the Audiocommunication object and the instance itself. getInstance must therefore
 * run before anything that touches myApplication, such as the receivers, the volume code or the
 * read thread. On top of the device it tracks headset plug state through broadcast receivers and
 * runs Bluetooth connect and search work on helper threads, which report to caller handlers. It
 * also builds signed callback intents and URLs from a sorted map, and rotates payment host and
 * port choices by failure count.
 */
package com.ixdevo.android.lepos.device;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixdevo.android.device.Audiocommunication;
import com.ixdevo.android.device.GetLeShuaViposCommunicationParam;
import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.bean.BlutoothStatueBean;
import com.ixdevo.mach.android.openpos.bean.CallFromAppBean;
import com.ixdevo.mach.android.openpos.bean.PayConfig;
import com.ixdevo.mach.android.openpos.bean.PayConfigBean;
import com.ixdevo.mach.android.openpos.bean.PayConfigSelectBean;
import com.ixdevo.mach.android.openpos.bean.QueryAppConfigResultBean;
import com.ixdevo.mach.android.util.CardInfoModel;
import com.ixdevo.mach.android.util.MachInfoModel;
import com.ixdevo.mach.android.util.OrderInfoModel;
import com.ixdevo.mach.android.util.ReadCardThread;
import com.ixdevo.mach.android.util.ResultModel;
import com.ixdevo.mach.android.util.Util;
import com.ixdevo.mach.android.util.IxdevoTrans;
import com.ixdevo.mach.android.util.bluetoothPrint.BluetoothPrintUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class IxdevoDevice{

	/**
	 * Nothing in this class assigns these three strings; they are read back through
	 * getTlv55ReturnData, getTransDataReturnData and getTlv55Data.
	 */
	public static String tlv55ReturnData;
	public static String transDataReturnData;
	public static String tlv55Data;
	
	/**
	 * The handler goes into a static field, so it is shared by every instance, including one that
	 * getInstance builds later.
	 */
	public void setReciveDataOkHandler(Handler reciveDataOkHandler) {
		IxdevoDevice.reciveDataOkHandler = reciveDataOkHandler;
	}
	
	public Handler getReciveDataOkHandler() {
		return reciveDataOkHandler;
	}
	
	/**
	 * printResult is never assigned in this class, so this returns null unless a subclass sets it.
	 */
	public String getPrintResult() {
		return printResult;
	}

	public static int mRead;
	//取磁道信息
	public static int mGetCardNumFlag;//是否处理
	public static byte [] mGetCardNumData;//
	public static int mGetCardNumLength;//处理的长度
	public static int mGetTrack2Length;//
	public static int mGetTrack3Length;//
	public static byte [] mGetTrack2Data;//
	public static byte [] mGetTrack3Data;//
	//取密码信息
	public static int mGetCardPinLen;
	public static int mGetCardPinLength;
	public static byte[] mGetCardPinData;
	//发密码信息
	public static int mSetCardPinLen;
	//取CPUSN
	public static int mGetCpuSNFlag;
	public static int mGetCpuSNLength;
	public static String mGetCpuSNData;
	//发CPUSN掩码
	public static int  mSetCpuSNFlag;
	//取产品编码
	public static int mGetProductSNFlag;
	public static int mGetProductSNLength;
	public static String mGetProductSNData;
	//发产品编码掩码
	public static int  mSetProductSNFlag;

	/**
	 * Compared with Build.MODEL by exact, case-sensitive equals in getInstance and in the headset
	 * receiver.
	 */
	public static final String PINPAD_MOBILE_MODEL 			= "d110";
	
    public static final int READ_DEVICE2_CARD_OK_HANDLE_COMMAND = 1006;
    public static final int READ_DEVICE2_CARD_FAILED_HANDLE_COMMAND = 1007;
    public static final int INITIALIZE_OK_COMAND = 1004;
    public static final int INITIALIZED_FAIL_COMAND = 1005;
    public static final int GET_USER_SLIP_OK = 1008;
    public static final int GET_POWER_OK_HANDLE_COMMAND = 10011;
    public static final int GET_POWER_FAIL_HANDLE_COMMAND = 10012;
    public static final int USER_READ_CARD_TIME_OUT = 10010;
    public static final int USER_READ_CARD_ERROR = 10014;//刷卡错误
    
    public static final int GET_READ_CARD_DATA_FAILED = 1009;
	
	//音量控制
	public static final int INCREASE_VOLUME = 1001;
	public static final int DECREASE_VOLUME = 1002;
	public static final int INIT_VOLUME = 1003;
	public static final int INIT_AUDIO_VOLUME = 10013;
	
	//设备类型
	public static final int DEVICE_TYPE_PINPAD = 1;
	public static final int DEVICE_TYPE_BOX = 2;
	public static final int DEVICE_TYPE_BLUETOOTH = 3;
	
	//刷卡用途
	public static final int USAGE_TYPE_INCOME = 1;
	public static final int USAGE_TYPE_QUERY_BALANCE = 2;
	public static final int USAGE_TYPE_CANCLE_TRANSACTION = 3;
	public static final int USAGE_TYPE_APPLICATION_TRANSACTION = 4;
	public static final int USAGE_TYPE_MICROFINANCE_SIGNATURE = 5;
	
	//音频设备打开失败
	public final static int IXDEVO_POS_CON_FAIL_CODE = -1;
	//音频设备写失败
	public final static int IXDEVO_POS_WRITE_FAIL_CODE = -2;
	//音频设备读取失败
	public final static int IXDEVO_POS_READ_ERROR_CODE = -3;
	
	public final static int IXDEVO_POS_SELECT_ERROR_CODE = -4;
	//返回长度超长
	public final static int IXDEVO_POS_DATA_OVER_LONG_CODE = -5;
	public final static int IXDEVO_POS_READ_OVER_TIME_CODE = -6;
	public final static int IXDEVO_POS_COMMAND_ERROR_CODE = -7;
	public final static int IXDEVO_POS_FLAG_ERROR_CODE = -8;
	//CRC校验错误
	public final static int IXDEVO_POS_CRC_ERROR_CODE = -9;
	public final static int IXDEVO_POS_CARD_NUM_ERROR_CODE = -10;
	public final static int IXDEVO_POS_NO_CARD_CODE = -11;
	public final static int IXDEVO_POS_SECRET_FAIL_CODE = -12;
	public final static int IXDEVO_POS_PIN_DOWN_ERROR_CODE = -13;
	public final static int IXDEVO_POS_READ_CARD_TIMEOUT_CODE = -14;
	//用户取消输入密码
	public final static int IXDEVO_POS_CANCLE_INPUT_CODE = -15;
	//用户输入密码
	public final static int IXDEVO_POS_OK_INPUT_CODE = -16;
	public final static int IXDEVO_POS_READ_PRODUCT_ERROR_CODE = -17;
		
	
	public final static int IXDEVO_POS_DOWN_READ_CARDID_CMD_ERROR_CODE = -18;
	
	/**
	 * Same value as IXDEVO_POS_READ_PRODUCT_ERROR_CODE, so these two cannot be told apart by code.
	 */
	public final static int IXDEVO_POS_BOOTLOAD_ERROR_CODE = -17;
	
	public final static int IXDEVO_POS_DOWN_PIN_PAD_SECRET_KEY_CMD_ERROR_CODE = -19;
	
	public final static int IXDEVO_POS_DOWN_READ_CARD_PWD_CMD_ERROR_CODE = -20;
	
	public final static int IXDEVO_POS_DOWN_READ_PRODUCTSN_CMD_ERROR_CODE = -21;
	
	public final static int IXDEVO_POS_READ_DATA_STATUE_ERROR_CODE = -22;
	
	public final static int IXDEVO_POS_READ_IC_CARD_ERROR_CODE = -23;
	
	public final static int IXDEVO_POS_DOWN_TC_ERROR_CODE = -24;	
	
//成功返回码
	//音频设备打开成功
	public final static int IXDEVO_POS_OK_CODE = 0;
	public final static int IXDEVO_POS_READ_PRODUCT_OK_CODE = 1;
	/*
	 * 刷卡
	 */
	//刷卡成功
	public final static int IXDEVO_POS_READ_CARD_OK_CODE = 2;
	//发送下刷卡
	public final static int IXDEVO_POS_DOWN_READ_CARDID_CMD_OK_CODE = 5;
	
	
	//发送密码并读取卡号 指令成功
	public final static int IXDEVO_POS_DOWN_READ_PWD_CMD_OK_CODE = 6;
	
	/*
	 * 读取密码过程的流程
	 */
	//接收到密码
	public final static int IXDEVO_POS_READ_PWD_OK_CODE = 3;
	//获取密钥长度
	public final static int IXDEVO_POS_READ_PWD_LEN_OK_CODE = 4;		
	
	/**
	 * Static and protected, so subclasses and all instances read the same handler.
	 */
	protected static Handler reciveDataOkHandler = null;
	protected String printResult = null;
	
	//记录插入的时间
	long lastPluginTime = 0;
	/**
	 * Assigned only in getInstance; registerReceiver, unRegisterReceiver, initSystemVolume, the
	 * read thread calls and the printer receiver calls all dereference it.
	 */
	private static Application myApplication = null;

	//设备
	public static Audiocommunication device = null;
	/**
	 * Holds at most one tracked connect attempt; CloseConnectAndReConectThread waits for the old
	 * one to stop before it stores a new one.
	 */
	private ConnectThread connectThread;
	private BroadcastReceiver headSetReceiver;
	private BroadcastReceiver audioBecomingNiosyReceiver;
	
	/**
	 * The shared instance, replaced whenever getInstance builds a new one.
	 */
	public static IxdevoDevice ixdevoDevice = null;
	/**
	 * True only after a headset plug-in on a model other than the pinpad model; both unplug paths
	 * reset it.
	 */
	boolean isCardReadConnected = false;

	public int[] GetEncryptTrack(){
		return null;
	}
	
	/**
	 * 命令下发一次3des加密刷卡获取卡号
	 * @return
	 */
	public int downReadEncryptCardIDComd() throws Exception{
		return 0;
	}
	/**
	 * 返回一次3des加密卡号
	 * @return
	 */
	public int ReadEncryptCardID() throws Exception{
		return 0;
	}
	/**
	 * 命令下发二次3des加密获取卡号
	 * @return
	 */
	public int downReadEncryptCardPwdCmd() throws Exception{
		return 0;
	}
	/**
	 * 返回二次3des加密获取卡号
	 * @return
	 */
	public int ReadEncryptCardPwd() throws Exception{
		return 0;
	}
	
	/**
	 * Defaults to the audio type; because it is static, a value set before getInstance decides
	 * which subclass is built.
	 */
	private static int deviceType = 2;
	public int getDeviceType(){
		return deviceType;
	}
	
	public static void setDeviceType(int deviceTypeTemp){
		deviceType = deviceTypeTemp;
	}
	
	/**
	 * Only stored and returned by the two accessors here.
	 */
	private static int deviceIndex = 0;
	public static void setDeviceIndex(int index) {
		deviceIndex = index;
	}
	
	public static int getDeviceIndex(){
		return deviceIndex;
	}

    public static final int DEVICE_2 = 2;
    public static final int DEVICE_4 = 4;
    public static final int DEVICE_5 = 5;

    //pos机硬件版本
    public static final int DEVICE_VERSION_TYPE_OLD                     = 1;//老设备
    public static final int DEVICE_VERSION_TYPE_PAYORDERID_MD5          = 2;
    public static final int DEVICE_VERSION_TYPE_IC                      = 3;//IC卡设备
    public static final int DEVICE_VERSION_TYPE_PIN_WITH_OPERATE        = 4;
    
    public static String IC_CARD_DATA_FLAG                              = "AA";
    public static String MAG_DATA_FLAG                                  = "A0";
    public static final String APP_CARD_SERIAL_TAG_NAME                 = "5F34";//副卡号TAG
    public static String appCardSerialTagName;//用来返回appCardSerialTagName tag
    public static String appCardSerialTagLength;//用来返回appCardSerialTagLength tag
    public static String appCardSerialTagValue;//用来返回appCardSerialTagValue tag
	
	/**
	 * Not assigned in this class; checkDevice2 and getDeviceVersionType both derive their answers
	 * from it.
	 */
	public static int deviceVersion;
	/**
	 * A separate Device reference kept apart from the Audiocommunication field and reachable only
	 * through setDevice and getDevice.
	 */
	private static Device deviceComunication = null;
	public static void setDevice(Device device){
		deviceComunication = device;
	}
	
	public static Device getDevice(){
		return deviceComunication;
	}
	
	
	/**
	 * Stores the application statically and rebuilds the static instance on every call. On the
	 * d110 model the type is forced to 1 whatever was set before. For type 2, a new
	 * Audiocommunication is created from per-model parameters: index 0 is the noise threshold
	 * (cast to short) and index 1 is the wave rate. Any other type leaves ixdevoDevice as it was,
	 * which may be null.
	 */
	public static IxdevoDevice getInstance(Application application){
		// Stored before the branch so that the Bluetooth subclass constructor and later receiver
		// or volume calls see this application.
		myApplication = application;
		if(!Build.MODEL.equals(PINPAD_MOBILE_MODEL)){
			if(deviceType == 2){
				device = new Audiocommunication();
				// The returned array must hold at least two values, since indexes 0 and 1 are read
				// next.
				float[] fCommunication = GetLeShuaViposCommunicationParam.getCommunicationParam(Build.MODEL);
				device.setNoiseThresholdValue((short)fCommunication[0]);
				device.waveRate = fCommunication[1];
				
				// The same Audiocommunication reference is kept in the static field and passed to
				// the new subclass instance.
				ixdevoDevice = new IxdevoViposDevice(device);
			}else if(deviceType == 3){//蓝牙设备
				ixdevoDevice = new IxdevoBluetoothDeviceInfo(myApplication);
			}
		}else{
			deviceType = 1;
			ixdevoDevice = new IxdevoDeviceInfo();
		}
		return ixdevoDevice;
	}
	
	/**
	 * 首次进入程序：
	 * 最新类型：返回YeahkaBluetoothDeviceInfo
	 */
	public static IxdevoDevice getIxdevoDevice(Application application){
		// The type is forced to 3 only on the first call; later calls return the existing instance
		// whatever application is passed. On the pinpad model getInstance still overrides the type
		// to 1.
		if(ixdevoDevice == null){
			setDeviceType(3);//初始化为蓝牙音频设备
			ixdevoDevice = getInstance(application);
		}
		return ixdevoDevice;
	}
	
	/**
	 * 初始化刷卡设备
	 * @param port
	 * @return 0:连接成功
	 */
	public int OpenDev(String port){
		return 0;
	}	
	
	public boolean isReadICCard(){
		return isReadICCard;
	}

	
	/**
	 * 现在只有蓝牙设备才能使用
	 * 
	 */
	
	/**
	 * 自动连接蓝牙设备
	 * @return 0:没有错误，可以连接
	 */
	public int autoConnectBluetoothDevice(Activity myActivity){
		
		return 0;
	}	
	
	/**
	 * 自动断开蓝牙设备
	 * @return
	 */
	public int disConnectBluetoothDevice(){
		// Calls the static disconnect on the Bluetooth subclass whatever the current device type
		// is, and reports 0 in all cases.
		IxdevoBluetoothDeviceInfo.disconnect();
		return 0;
	}
	
	
	/**
	 * 注销蓝牙搜索广播
	 */
	public void unRegisterBlutoothReceiver(){
		return;
	}
	
	/**
	 * 执行搜索动作
	 */
	public void doDiscoveryBlutoothDevice(){
		return;
	}
	
	
	/**
	 * 注册蓝牙广播接收接口
	 */
	public void registerBlutoothReceiver(){
		return;
	}
	
	public static int setBluetoothAddr(Activity myActivity, String phoneAddress){
		return 0;
	}
	
	public BluetoothDevice getBluetoothDevice(){
		return null;
	}
	/**
	 * 设置通信参数
	 * @param adValue 目前为0或者1
	 * @param threshold  阈值
	 * @return  0：设值成功，-1：设值失败
	 */
	public int setCommunicationParam(float adValue, int threshold){
		// adValue must lie in 0 to 1 and threshold must not be negative: (0.5, 200) passes, while
		// (1.5, 10) returns -1 without touching the device. The threshold is cast to short, so
		// 40000 becomes -25536.
		if(adValue > 1f || adValue < 0 || threshold < 0)
		{
			return -1;
		}
		
		// Returns 0 even when no audio device exists, so 0 means the arguments were accepted, not
		// that they were applied.
		if(device != null){
			device.setNoiseThresholdValue((short)threshold);
			device.waveRate = adValue;
		}
		return 0;
	}
	
	/**
	 * 设置串口波特率
	 */
	public int SetSpeed(int port, int speed){
		return 0;
	}
	
	/**
	 * 设置串口校验方式
	 */
	public int SetParity(int port, int databits, int parity, int stopbits){
		return 0;
	}
	
	/**
	 * 读串口数据
	 * @return 0：成功，-1：失败
	 */
	public int Read(int timeout){
		return 0;
	}
	
	/**
	 * 初始化串口
	 * @return 串口号
	 */
	public int InitSerial()
	{
		return 0;
	}
	
	/**
	 * 读终端CPUSN ,获取MAC地址时使用
	 * @return
	 */
	public int ReadCPUSN(){
		return 0;
	}
	
	/**
	 * 读终端ProductSN ,业务终端SN读取
	 * @return
	 */
	public int ReadProductSN() throws Exception{
		return 0;
	}	
	
	
	/**
	 * 传送1次卡片完整信息
	 * @return
	 */
	public int ReadCardID() {

		return 0;		
	}
	
	/**
	 * 命令下发传送1次卡片完整信息
	 * @return
	 */
	public int downReadCardIDCmd(){
		return 0;
	}
	
	/**
	 * 命令下发传送2次刷卡数据
	 * @return
	 */
	public int PinPadSecretKeyDown()
    {    
    	return 0;
    }	
	    
    /**
     * 读取刷卡密码
     * @return
     */
    public int ReadCardPwd(){
    	return 0;
    }	
	
    /**
     * 发送密码并读取卡号
     * @return
     */
	public int downReadCardPwdCmd(){
			return 0;		
	}
	
	public int printData(byte[] printData) throws Exception {
		return 0;
	}
	
	public int getPrintStatue(byte[] printData) throws Exception {
		return 0;
	}
	
	/**
	 * 命令下发交易取消
	 * @return
	 * @throws Exception
	 */
	public int downCancleCmd() throws Exception
	{
		return 0;
	}
	
	/**
	 * 命令下发签名
	 * @return
	 * @throws Exception
	 */
	public int downSignCmd(String str) throws Exception
	{
		return 0;
	}	
	
	public int downLogoCmd(String str) throws Exception
	{
		return 0;
	}
	
	public int downLogoOkCmd(String str) throws Exception
	{
		return 0;
	}	
	
	public int downTrCodePayCmd(String str) throws Exception
	{
		return 0;
	}
	
	public int downScreenCalibrationCmd(String str) throws Exception
	{
		return 0;
	}
	
	/**
	 * 命令下发写IC卡
	 * @return
	 * @throws Exception
	 */
	public int downWriteICCardDataTransactionCmd() throws Exception
	{
		return 0;
		
	}	
	
	public String stringFromJNI() {
		return "";
	}
	
	public String unimplementedStringFromJNI() {
		return "";
	}
	
	public static String getTransDataReturnData()
	{
		return transDataReturnData;
	}	

	
	public byte[] GetCardNumData(){
		return new byte[0];
	}
	
	public boolean checkDevice2(){
		// True for hardware version 2 and above, for example 2, 4 or 5; false for 0 or 1.
		if (deviceVersion >= 2){		
			return true;
		}
		return false;
	}
	
	
	public static int getDeviceVersion(){
		return deviceVersion;
	}
	
	public String getTlv55ReturnData()
	{
		return tlv55ReturnData;
	}	
	
	public String getTlv55Data()
	{
		return tlv55Data;
	}	
	
	
	public String getAppCardSerialTagValue()
	{
		return appCardSerialTagValue;
	}	
	
	public static int getDeviceVersionType(){
		// Maps the raw version onto the DEVICE_VERSION_TYPE constants: 5 or more gives 4, 4 gives
		// 3, 2 or 3 gives 2, and anything lower gives 1. For example, version 3 returns 2.
		if(deviceVersion >= 5)
			return 4;
		else if(deviceVersion >= 4)
			return 3;
		else if (deviceVersion >= 2)		
			return 2;
		else return 1;
	}
	
	public static int mPinPadSecretKeyDown;
	public static int mdownReadCardPwdCmd;
	public static int mdownCancleReadCardPwdCmd;
	public static int mReadCardPwd;
	public static int mReadCPUSN;
	public static int mInitSerial;
	public static int mReadProductSN;
	public static int mReadCardID;
	public static int mdownReadCardIDCmd;
	
	public static int mSetCardNum; 
	public static int mSetCardNumFlag; 
	
	public byte[] GetCardNumShowData(){
		return new byte[0];
	}
	
	public byte[] GetTrack2Data(){
		return new byte[0];
	}
	public byte[] GetTrack3Data(){
		return new byte[0];
	}
	
	public int[] GetCardPinData(){
		return new int[0];
	}
	
	public String GetCpuSNData(){
		return "";
	}
	
	public String GetProductSNData(){
		return "";
	}
	
	
	public int GetCardNumLength(){
		return 0;
	}
	
	public int GetTrack2Length(){
		return 0;		
	}
	
	public int GetTrack3Length(){
		return 0;		
	}	
	
	public int GetCardPinLength(){
		return 0;		
	}	
	public int GetCpuSNLength(){
		return 0;		
	}	
	public int GetProductSNLength(){
		return 0;		
	}	
	
	
	public int SetCardNumFlag(byte data){
		return 0;
	}
	
	public int SetCardPinLen(byte data){
		return 0;
	}
	
	public int SetCpuSNFlag(byte data){
		return 0;
	}
	
	public int SetProductSNFlag(byte data){
		return 0;
	}
	
	public int GetCardNumFlag(){
		return 0;
	}
	
	public int GetCardPinLen(){
		return 0;
	}
	
	public int GetCpuSNFlag(){
		return 0;
	}
	
	public int GetProductSNFlag(){
		return 0;
	}
	
	public int sendDataToVipos(){
		
		return 0;
	}	
	
	public int sendDataToVipos(Handler reciveDataHandle, int timeOut, int waitFlag, String printLog, int command){
		
		return 0;
	}
	
    public void onStop()
    {
    	// Drops both audio receivers; the Bluetooth hook does nothing in this class.
    	unRegisterReceiver();
    	unRegisterBlutoothReceiver();
    }
    
    public void onStart()
    {
    	// Type 1, the pinpad, registers nothing here.
    	if(deviceType == 2)//音频设备
    		registerReceiver();
    	else if(deviceType == 3)
    	{
    		registerBlutoothReceiver();
    		doDiscoveryBlutoothDevice();
    	}

    }    
    
	private void unRegisterReceiver()
	{
		// Both fields are set back to null, so a later registerReceiver builds and registers fresh
		// receivers; any exception, for example an unregistered receiver, is swallowed.
		try
		{
			if(audioBecomingNiosyReceiver != null) 
			{
				myApplication.unregisterReceiver(audioBecomingNiosyReceiver);
				audioBecomingNiosyReceiver = null;
			}	
			
			if(headSetReceiver != null)
			{		
				myApplication.unregisterReceiver(headSetReceiver);
				headSetReceiver = null;			
			}
		} catch (Exception e)
		{
		}
	}
	
	private void registerReceiver() {
		// The null checks keep a second call from registering a duplicate receiver while the first
		// is still held.
		try
		{
	        Log.d("IXDEVO", "LeShuaViPosService registerReceiver");
			if(audioBecomingNiosyReceiver == null)
	        {
				audioBecomingNiosyReceiver = new BroadcastReceiver() {
			        @Override
			        public void onReceive(Context context, Intent intent) {
			        	try
			        	{
			        		// The noisy broadcast comes when audio output is about to switch away
			        		// from the headset, so it gets the same reset as a headset unplug.
			        		if (intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
			        		{
			        			Log.d("readWriteDataLock", "ACTION_AUDIO_BECOMING_NOISY");
			        			device.bCardReaderPlugin = false;
								lastPluginTime = 0;
								device.stopSendDataByIxdevoReaderWriterManager();
		        				isCardReadConnected = false;
								// Clears the SN flag, so getSNGetFlag reports false until
								// setSNGetFlag(true) is called again.
								isSNGeted = false;
			        		}
			        	}catch (Exception e) {
						}
			
			        }
			    };
			    myApplication.registerReceiver(audioBecomingNiosyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
	        }
			if(headSetReceiver == null){
				headSetReceiver = new BroadcastReceiver() 
				{
					@Override
					public void onReceive(Context context, Intent intent) {
				        try
				        {
						
							// HEADSET_PLUG is a sticky broadcast, so registering also delivers the
							// last plug state at once. A missing state extra defaults to 0 and is
							// treated as unplugged.
							if (intent.getAction().equals("android.intent.action.HEADSET_PLUG"))
							{
								if (intent.getIntExtra("state", 0) == 1) 
								{
									Log.d("readWriteDataLock", "ACTION_HEADSET_PLUG_IN");
									// The timestamp is taken before the volume change, so
									// getLastPluginTime reflects the moment of plug-in.
									lastPluginTime = System.currentTimeMillis();
									device.bCardReaderPlugin = true;
									
									//插入后将媒体音量调到最大
									initSystemVolume();
			      			
									// On the pinpad model the connected flag stays false even
									// while plugged in.
									if(!Build.MODEL.equals(PINPAD_MOBILE_MODEL)) {
										isCardReadConnected = true;
									}
								} 
								else
								{
									Log.d("readWriteDataLock", "ACTION_HEADSET_PLUG_OUT");
									device.bCardReaderPlugin = false;
									lastPluginTime = 0;
									device.stopSendDataByIxdevoReaderWriterManager();
									isCardReadConnected = false;
									isSNGeted = false;
								}
							}
	  
						} catch (Exception e) {
						}						
					}
				};
				myApplication.registerReceiver(headSetReceiver, new IntentFilter("android.intent.action.HEADSET_PLUG"));
			}
		
		} catch (Exception e) {

		}
	}
	
	public void stopSendAndReadData()
	{
		// Does nothing when no audio device was created.
		if(device != null)
		{
			device.stopSendDataByIxdevoReaderWriterManager();
		}
	}
	
	
	/**
	 * 将媒体音量调到最大
	 */
	public void initSystemVolume()
	{
		// Uses the music stream, which carries the reader signal through the headset jack, and
		// sets it to maximum only when it differs. FLAG_PLAY_SOUND makes the system play a sound
		// on that change.
		AudioManager am = (AudioManager)myApplication.getSystemService(Context.AUDIO_SERVICE);		
		
		int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);

		if(currentVolume != maxVolume)
		{
			am.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_PLAY_SOUND);
		}			
		
		currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
	}	

	/**
	 * Starts false and is cleared by both unplug paths, by disconnectDevice, by the search thread
	 * and by destroyReset, unless a Bluetooth reset comes from outside.
	 */
	boolean isSNGeted = false;
	public void setSNGetFlag(boolean isSNGetedTemp)
	{
		isSNGeted = isSNGetedTemp;
	}
	public boolean getSNGetFlag()
	{
		return isSNGeted;
	}	
	
	public long getLastPluginTime()
	{
		return lastPluginTime;
	}
	public boolean getAudioCardReaderConnectStatus(){
		return isCardReadConnected;
	}
	
	protected String payAmountString = "";//设备交易金额
	protected String payOrderIdMd5 = "";//订单号MD5值
	protected String tradeDate = "";//交易日期
	protected String tradeTime = "";//交易时间
	protected boolean isReadICCard = false;
	protected String downWriteICCardDate = "";//下刷IC卡时间

	public void setPayAmountString(String payAmountTemp) {
		// Always ends as exactly 8 characters: "1234" is left-padded to "00001234", "123456789"
		// keeps its last 8 as "23456789", and "" gives "00000000". A null argument throws.
		if(payAmountTemp.length() < 8){
			int diff = 8 - payAmountTemp.length();
			for(int i=0; i< diff; i++){
				payAmountTemp = "0" + payAmountTemp;
			}
		}
		payAmountTemp = payAmountTemp.substring(payAmountTemp.length() - 8, payAmountTemp.length());
		this.payAmountString = payAmountTemp;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	public void setDownWriteICCardDate(String downWriteICCardDate) {
		this.downWriteICCardDate = downWriteICCardDate;
	}	
	
	/**
	 * Stores the argument unchanged; no hashing happens here despite the field name.
	 */
	public void setPayOrderIdMd5(String payOrderId)
	{
		payOrderIdMd5 = payOrderId;
	}
	
	public boolean setDebugLog(boolean bDebug)
	{
    	// Turning debug on needs mounted external storage, otherwise false is returned. Turning it
    	// off always succeeds, and true is returned even when no audio device exists.
    	if(bDebug && !existSDCard())
    	{
    		return false;
    	}
    	
    	if(device != null)
    	{
    		device.device2Debug = bDebug;
    	}

    	return true;
		
	}
	
	public boolean existSDCard(){
		// True only for the mounted state; read-only or removed storage counts as absent.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 命令下发二次3des加密获取卡号
	 * @return
	 */
	public int downCheckBalanceReadEncryptCardPwdCmd() throws Exception{
		return 0;
	}
	
	public int downRevokeTransactionReadEncryptCardCmd() throws Exception{
		return 0;
	}	
	
	public int sendCheckVersionCommand() throws Exception{
		return 0;
	}
	
	public int sendFastCheckVersionCommand() throws Exception{
		return 0;
	}
	
	public int sendTransShortDataCmd(String str) throws Exception{
		return 0;
	}
	
	public int sendTransLongDataCmd(String str) throws Exception{
		return 0;
	}
	
	public int sendPayOrderVoiceCmd(String str) throws Exception{
		return 0;
	}	
	
	public int sendVoiceSwitchCmd(String str) throws Exception{
		return 0;
	}	
	
	public int sendGetOrSetVoiceCmd(String str) throws Exception{
		return 0;
	}
	
	public void init(IxdevoTrans ixdevoTransTemp){
		return;
	}
	
	public void setIxdevoTrans(IxdevoTrans ixdevoTransTemp){
		return;
	}
	
	public void setCardReader2PingYiDataLen(int wPingYiDataLenTemp){
		// This and the two setters below pass straight through to the audio device and are
		// silently ignored when it is null.
		if(device != null){
			device.setCardReader2PingYiDataLen(wPingYiDataLenTemp);
		}
	}
	
	public void setCardReader2BaseicAmplitude(int wBasicAmImplitudeTemp){
		if(device != null){
			device.setCardReader2BaseicAmplitude(wBasicAmImplitudeTemp);
		}
	}
	
	public void setCardReader2PingYiAlgorithm(boolean bEnable){
		if(device != null){
			device.setCardReader2PingYiAlgorithm(bEnable);
		}
	}
	
	public static char cFlag;
	public static char cLen;
	public static int i;
	public static int len;
    /**
     * 以下是对大刷的监听处理
     */
    private MachInfoModel machInfoModel = null;
    private CardInfoModel cardInfoModel = null;
    public ResultModel resultModel = null;
    private PayConfigSelectBean payConfigSelectBean;
    public static int fd = 0;
    
    /**
     * Runs the stop-and-rescan sequence off the caller's thread: it stops the read thread, drops
     * the printer and reader links, clears the SN flag, then starts a fresh device listing that
     * reports to govHandler.
     */
    class CloseBlutoothReadCardAndSearchThread extends Thread{
		private Activity myActivity;
		private Handler govHandler;
    	public CloseBlutoothReadCardAndSearchThread(Activity myActivity, Handler govHandler){
    		this.myActivity = myActivity;
    		this.govHandler = govHandler;
    	}
    	
    	@Override
		public void run() {    		
    		// The read thread is told to exit and is waited on before the printer and reader
    		// disconnects run, so they happen only after waitExited returns.
    		ReadCardThread.exit();
    		ReadCardThread.down();
    		ReadCardThread.waitExited();
    		BluetoothPrintUtil.disconnect();
    		
    		//断开刷卡器
    		disConnectBluetoothDevice();

    		setSNGetFlag(false);
    		// Any running discovery is cancelled before a new listing starts.
    		BluetoothPrintUtil.cancleDiscovery();
    		BluetoothPrintUtil.getBlueToothDeviceList(myActivity, true, govHandler);
    	}
    }
    
    /**
     * Keeps a single connect attempt alive: the previous ConnectThread is signalled, then waited
     * on, before a new one is created and started.
     */
    class CloseConnectAndReConectThread extends Thread{
    	private String deviceMac;
		private Activity myActivity;
		private Handler connectOneHandler;
    	public CloseConnectAndReConectThread(String deviceMac, Activity myActivity, Handler connectOneHandler){
    		this.deviceMac = deviceMac;
    		this.myActivity = myActivity;
    		this.connectOneHandler = connectOneHandler;
    	}
		@Override
		public void run() {
			try
			{
	    		// Copied to a local because the old thread sets connectThread to null itself at
	    		// the end of run, so reading the field again could find null.
	    		ConnectThread oldConnectThread = connectThread;
	    		if(oldConnectThread != null)
	    		{
	    			oldConnectThread.exit();
	    			oldConnectThread.waitExited();
	    			connectThread = null;
	    		}
	    		
	    		connectThread = new ConnectThread(deviceMac, myActivity, connectOneHandler);
	    		connectThread.start();

			} catch (Exception e) {
				e.printStackTrace();
			}
		
		}
    }
    
    class ConnectThread extends Thread{
    	/**
    	 * One retry after the first attempt, so ReadProductSN runs at most twice per connect.
    	 */
    	private final int BLUTOOTH_BOX_CONNECT_COUNT = 1; 
    	/**
    	 * Volatile so that exit and waitExited, called from other threads, see the flag changes
    	 * made here and in run.
    	 */
    	private volatile boolean continueRun;
    	private volatile boolean bExited;
    	private String deviceMac;
		private Activity myActivity;
		private Handler connectOneHandler;	
		
		public ConnectThread(String deviceMac, Activity myActivity, Handler connectOneHandler)
		{
			continueRun = true;
			bExited = false;
			this.deviceMac = deviceMac;
			continueRun = true;
			bExited = false;
			this.myActivity = myActivity;
			this.connectOneHandler = connectOneHandler;
		}

		public void exit()
		{
			continueRun = false;
			Log.d("LEE", "ConnectThread exit()");
		}
		
		public void waitExited()
		{
			Log.d("LEE", "ConnectThread waitExited()");
			
			Log.d("LEE", "bExited = " + bExited);
			while(!bExited){
				try {
					Thread.sleep(1);
					Log.d("LEE", "ConnectThread waitExited Thread.sleep(1);");
					Log.d("LEE", "bExited = " + bExited);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}    	

		 
		@Override
		public void run() {
			// The target address is set before the first ReadProductSN call. ReadProductSN and
			// GetProductSNData run on the enclosing instance, so the subclass versions are used
			// when it is a subclass.
			IxdevoBluetoothDeviceInfo.setBluetoothAddr(myActivity, deviceMac);
			int status = -1;
			int count = 0;
			BlutoothStatueBean blutoothModleBean = new BlutoothStatueBean();

			try
			{	
				status = ReadProductSN();
				//当连不上，会尝试连接一次
				while(status != 0 && count < BLUTOOTH_BOX_CONNECT_COUNT && continueRun)
				{
					Log.d("LEE", "ConnectThread waitExited continueRun =" + continueRun);
					status = ReadProductSN();
					count ++;
				}

				// Success reports status "6" with the product SN as pinpadid; failure reports "10"
				// with an empty pinpadid. The MAC address is set in both cases.
				if(status == 0){
					blutoothModleBean.setPinpadid(GetProductSNData());
					blutoothModleBean.setMacAddress(deviceMac);
					blutoothModleBean.setStatus("6");
								
				} else {
					blutoothModleBean.setPinpadid("");
					blutoothModleBean.setMacAddress(deviceMac);
					blutoothModleBean.setStatus("10");
				}
				
			} catch(Exception e)
			{
				// After an exception the status keeps its last value, -1 if the first read threw,
				// and the bean may be only partly filled, yet it is still sent below.
				e.printStackTrace();
			}
			
			// Once exit has been called nothing is posted, so a superseded attempt never reports;
			// message.what carries the status, 0 meaning success.
			if(continueRun && connectOneHandler != null){
				Message message = new Message();
				message.obj = blutoothModleBean;
				message.what = status;					
				connectOneHandler.sendMessage(message);
			}
			
			Log.d("LEE", "run finish" + bExited);
			// The shared field is cleared before bExited is set, so waitExited returns only after
			// the field is null and the replacing thread can store its own.
			connectThread = null;
			bExited = true;
			Log.d("LEE", "bExited = " + bExited);
		}
    	
    }

	/**
	 * 使用静态变量保存callbackintent
	 * @return
	 */
	private static Intent callBackReturnIntent = null;
	
	
	/**
	 * A TreeMap keeps keys sorted, so entries are signed and written out in key order.
	 */
	private static Map<String, String> callBackReturnMap = null;
	public static Map<String, String> getCallBackReturnIntentBundle(){
		if(callBackReturnMap == null)
		{
			callBackReturnMap = new TreeMap<String, String>();
		}
		return callBackReturnMap;
	}
	
	/**
	 * Each call signs the current map again and writes every entry plus openpos_sign into the same
	 * Intent. Extras from earlier calls stay unless the same key is written again, and a null map
	 * returns the Intent without a signature.
	 */
	public static Intent getCallBackReturnIntent(){
		if(callBackReturnIntent == null)
		{
			callBackReturnIntent = new Intent();
		}
		
		if(callBackReturnMap != null){
			// The signature is computed before openpos_sign is added, and the map itself never
			// holds it.
			String sign = Util.createInputParamSign(callBackReturnMap, "YOUR_OPENPOS_SIGN_KEY");
			for(Map.Entry<String, String> entry : callBackReturnMap.entrySet())
			{
				callBackReturnIntent.putExtra(entry.getKey(), entry.getValue());
			}
			callBackReturnIntent.putExtra("openpos_sign", sign);
		}
		
		return callBackReturnIntent;
	}
	
	/**
	 * With the map {a=1, b=2} the result is the callback URL followed by "?a=1&b=2&openpos_sign="
	 * and the signature. A null map leaves the URL ending in "?". It also copies the entries into
	 * the callback Intent. callFromAppBean must already be set, or created through
	 * getCallFromAppBean, before this runs.
	 */
	public static String getCallBackReturnString(){
		String callBackReturnString = "";
		if(callBackReturnMap != null){
			String sign = Util.createInputParamSign(callBackReturnMap, "YOUR_OPENPOS_SIGN_KEY");
			String returnParams = "";
			if(callBackReturnIntent == null)
			{
				callBackReturnIntent = new Intent();
			}
			for(Map.Entry<String, String> entry : callBackReturnMap.entrySet())
			{
				returnParams += entry.getKey() + "=" + entry.getValue() + "&";
				callBackReturnIntent.putExtra(entry.getKey(), entry.getValue());
			}
			returnParams += "openpos_sign" + "=" + sign;
			callBackReturnString = returnParams;
		}
		
		return callFromAppBean.getOpenpos_callback_url() + "?" + callBackReturnString;
	}
	
	public static void setCallBackReturnIntent(Intent callBackReturnIntentTemp){
		callBackReturnIntent = callBackReturnIntentTemp;
	}
	
	/**
	 * Created lazily so callers always receive an object, though it is empty until
	 * setCallFromAppBean replaces it.
	 */
	public static CallFromAppBean getCallFromAppBean(){
		if(callFromAppBean == null)
		{
			callFromAppBean = new CallFromAppBean();
		}
		return callFromAppBean;
	}

	private static CallFromAppBean callFromAppBean = null;
	public static void setCallFromAppBean(CallFromAppBean callFromAppBeanTemp){
		callFromAppBean = callFromAppBeanTemp;
	}

	private static OrderInfoModel orderInfoModel = null;//当前订单
	public static void setOrderInfoModel(OrderInfoModel  orderInfoModelTemp){
		orderInfoModel = orderInfoModelTemp;
	}
	
	/**
	 * Lazily creates an empty order, so this never returns null.
	 */
	public static OrderInfoModel getOrderInfoModel(){
		if(orderInfoModel == null){
			orderInfoModel = new OrderInfoModel();
		}
		return orderInfoModel;
	}
	
	public static void openReadCardThread(){
		// Passes the static instance, not a particular caller, to the read thread.
		ReadCardThread.open(ixdevoDevice, myApplication);
	}
	
	public void setMachInfoModel(MachInfoModel machInfoModel) {
		this.machInfoModel = machInfoModel;
	}

	public MachInfoModel getMachInfoModel() {		
		// Instance fields, so a new instance built by getInstance starts with fresh models instead
		// of carrying old ones over.
		if(machInfoModel == null){
			machInfoModel = new MachInfoModel();
		}
		return machInfoModel;
	}

	
	public void setCardInfoModel(CardInfoModel cardInfoModel) {
		this.cardInfoModel = cardInfoModel;
	}

	public CardInfoModel getCardInfoModel() {		
		if(cardInfoModel == null){
			cardInfoModel = new CardInfoModel();
		}
		return cardInfoModel;
	}
	
	public void setResultModel(ResultModel resultModel) {
		this.resultModel = resultModel;
	}

	/**
	 * Unlike the other models this is not created lazily and can return null.
	 */
	public ResultModel getResultModel() {
		return resultModel;
	}	

	public PayConfigSelectBean getPayConfigSelectBean() {
		return payConfigSelectBean;
	}

	public void setPayConfigSelectBean(PayConfigSelectBean payConfigSelectBean) {
		this.payConfigSelectBean = payConfigSelectBean;
	}
	
	public void initPayConfigSelectBean(QueryAppConfigResultBean queryAppConfigResultBean) {
		// Always replaces the current selection. Entries with a null or empty host or port, or a
		// port that does not parse as an integer, are skipped. Ids are the source list indexes, so
		// they can have gaps, and nowUsed ends on the last valid entry. For example, [A ok, B
		// blank host, C ok] gives A with id 0 and C with id 2, with C in use.
		payConfigSelectBean = new PayConfigSelectBean();
		if(queryAppConfigResultBean != null && queryAppConfigResultBean.getQuery_result() != null
				&& queryAppConfigResultBean.getQuery_result().getPay_config() != null)
		{
			List<PayConfig> configList = null;
			configList = queryAppConfigResultBean.getQuery_result().getPay_config();

			if(configList != null){
				for (int i = 0; i < configList.size(); i++) {					
					PayConfig payConfig = configList.get(i);
					if(payConfig == null || payConfig.getHost() == null || payConfig.getHost().equals("") || payConfig.getPort() == null || payConfig.getPort().equals("")) continue;
					
					PayConfigBean payConfigBean = new PayConfigBean();
					payConfigBean.setId(i);//以用来做标识使用
					payConfigBean.setFailCount(0);
					payConfigBean.setHost(payConfig.getHost());
					try
					{
						// The port is parsed before the entry is added, so a bad port drops the
						// whole entry.
						payConfigBean.setPort(Integer.parseInt(payConfig.getPort()));
					}catch(Exception e)
					{
						continue;
					}
					
					this.payConfigSelectBean.getList().add(payConfigBean);
					this.payConfigSelectBean.setNowUsed(payConfigBean);
				}
			}
		}
	}
	
	/**
	 * Returns "" when no entry is in use or its host is empty.
	 */
	public String getPayConfigHost() {
		//获取当前使用的地址
		if(this.payConfigSelectBean != null && this.payConfigSelectBean.getNowUsed() != null 
				&& this.payConfigSelectBean.getNowUsed().getHost() != null
				&& !this.payConfigSelectBean.getNowUsed().getHost().equals("")){
			return this.payConfigSelectBean.getNowUsed().getHost();
		}
		return "";
	}
	
	/**
	 * Returns 0 when no entry is in use or its port is 0.
	 */
	public int getPayConfigPort() {
		//获取当前使用的端口
		if(this.payConfigSelectBean != null && this.payConfigSelectBean.getNowUsed() != null
				&& this.payConfigSelectBean.getNowUsed().getPort() != 0){
			return this.payConfigSelectBean.getNowUsed().getPort();
		}
		return 0;
	}	
	
	public void updatePayConfigFailed(){
		
		//遍历，然后选择一个Fail值最小的可用
		if(this.payConfigSelectBean != null && this.payConfigSelectBean.getList() != null){
			List<PayConfigBean> tempList = this.payConfigSelectBean.getList();
			if(tempList.size() == 0) return;
			PayConfigBean nowUsed = this.payConfigSelectBean.getNowUsed();
			if(nowUsed == null) return;
			
			for (int i = 0; i < tempList.size(); i++) {
				// Entries are matched by id rather than by reference, so a nowUsed object that is
				// a copy still finds its list entry.
				if(tempList.get(i).getId() == nowUsed.getId())
				{
					tempList.get(i).setFailCount(tempList.get(i).getFailCount() + 1);
					break;
				}				
			}					
			
			int updateIndex = 0;
			int updateFailCount = tempList.get(0).getFailCount();
			for (int i = 0; i < tempList.size(); i++) {
				if(tempList.get(i).getFailCount() < updateFailCount){
					updateIndex = i;
					updateFailCount = tempList.get(i).getFailCount();
				}
			}
			
			this.payConfigSelectBean.setNowUsed(tempList.get(updateIndex));
		}
	}
	
	/**
	 * 开始刷卡
	 * 1、按用途设置交易金额和订单号
	 * 2、设置交易日期和时间
	 * 3、断开打印机，连接刷卡器
	 * 4、打开刷卡线程并设置界面的handler
	 * @param myActivity
	 * @param pwdHandler
	 * @param usageType
	 * @param amountCount
	 * @param payOrderId
	 */
	public void startReadCardAndPassWord(Activity myActivity, Handler pwdHandler, int usageType, String amountCount, String payOrderId){
		// Income stores the amount and order id; balance query pads an empty amount to eight
		// zeros; cancel keeps whatever amount and order id were set before.
		switch(usageType)
		{
			case IxdevoDevice.USAGE_TYPE_INCOME:
				setPayAmountString(amountCount);
				setPayOrderIdMd5(payOrderId);
				break;
			case IxdevoDevice.USAGE_TYPE_QUERY_BALANCE:
				setPayAmountString("");
				break;
			case IxdevoDevice.USAGE_TYPE_CANCLE_TRANSACTION:
				break;
			default:
				return;
		}
		//设置當前刷卡的日期
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyMMdd");    
		String date = sDateFormat.format(new java.util.Date());
		//设置當前刷卡的时间
		SimpleDateFormat sTimeFormat = new SimpleDateFormat("HHmmss");    
		String time = sTimeFormat.format(new java.util.Date());		
		if(ixdevoDevice != null)
		{
			setTradeDate(date);
			setTradeTime(time);
		}
		//断开打印机，但是不断开设备
		BluetoothPrintUtil.disconnect();
		//连接刷卡器
		autoConnectBluetoothDevice(myActivity);
		//刷卡线程初始化，设置界面线程的标志
		ReadCardThread.open(ixdevoDevice, myApplication);
		// The same handler receives both card and PIN events.
		ReadCardThread.setCardHandler(pwdHandler);
		ReadCardThread.setPwdHandler(pwdHandler);
		
        ReadCardThread.reset();
	}
	
	/**
	 * 停止读卡并清空界面读卡的handler
	 * 
	 */
	public void stopReadCardAndPassWord(){
		// Clears both handlers and resets the read thread; clearReadCardAndPasswordHandler clears
		// them without the reset.
		ReadCardThread.setCardHandler(null);
    	ReadCardThread.setPwdHandler(null);
		ReadCardThread.reset();
	}

	/**
	 * 向设备下发交易取消命令
	 */
	public void cancelReadCardAndPassWord(){		
		try {
			// Sends the cancel through the static instance, and any exception is only printed.
			ixdevoDevice.downCancleCmd();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void transactionResult(String successInfo){
		ReadCardThread.downTransResult();
	}
	
	public void clearReadCardAndPasswordHandler(){
		ReadCardThread.setCardHandler(null);
    	ReadCardThread.setPwdHandler(null);
	}
	
	
	/*
	 * 连接/重新连接
	 */
	public void searchDevice(Activity myActivity, Handler govHandler)
	{
		// Returns at once; the stop-and-rescan work runs on the new thread and reports through
		// govHandler.
		new CloseBlutoothReadCardAndSearchThread(myActivity, govHandler).start();
	}
	
	/**
	 * Pairs with pauseUnRegisterReceiver, which also cancels discovery.
	 */
	public void resumeRegisterReceiver(){
		BluetoothPrintUtil.RegisterReceiver(myApplication);
	}
	
	public void pauseUnRegisterReceiver(){
		BluetoothPrintUtil.unRegisterReceiver();
		BluetoothPrintUtil.cancleDiscovery();
	}
	
	public void destroyReset(boolean fromOutside){
		// Needs the static instance to exist. A Bluetooth reset requested from outside marks the
		// SN as already read; every other case clears the flag before the read thread is reset.
		ReadCardThread.open(ixdevoDevice, myApplication);
		if(fromOutside == true && ixdevoDevice.getDeviceType() == 3) {//蓝牙音频刷卡器
			ixdevoDevice.setSNGetFlag(true);//初始化为已连接并获取到SN
		} else {
			ixdevoDevice.setSNGetFlag(false);
		}
        ReadCardThread.reset();
	}
	
	public void connectDevice(final String deviceMac, final Activity myActivity, final Handler connectOneHandler)
	{
		// Discovery is cancelled before the reconnect thread starts.
		BluetoothPrintUtil.cancleDiscovery();
		new CloseConnectAndReConectThread(deviceMac, myActivity, connectOneHandler).start();
	}
	
	public void disconnectDevice()
	{
		// Drops the printer, then the reader, then clears the SN flag, all through the static
		// instance.
		BluetoothPrintUtil.disconnect();
		ixdevoDevice.disConnectBluetoothDevice();
		ixdevoDevice.setSNGetFlag(false);
	}
	
	
}
