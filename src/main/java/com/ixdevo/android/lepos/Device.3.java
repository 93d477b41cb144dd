package com.ixdevo.android.lepos;

import android.app.Application;
import com.ixdevo.mach.android.util.ResultModel;

/**
 * Wraps a native device handle and a com.ixdevo.android.leshua.Device. Most requests here are
 * built by native calls as a command head plus a payload, then framed and sent through
 * sendDataToServer. The remaining methods pass straight through to the leshua device.
 */
public class Device {
	/**
	 * This is static, so one value is shared by every instance. checkVersion and
	 * submitFirstLoginData read it, so set it before calling them; until then it is 0.
	 */
	public static int DEVICE_VERSION;

	/**
	 * This is given to the leshua device only once, in the constructor. setAppType changes only
	 * the native device, not this value or the leshua device.
	 */
	public final int APP_TYPE = 10000;
	
	public int nSelectedGameIndex = 0;
	
	/**
	 * The constructor is the only place that assigns this, so it is non-null for the whole life of
	 * the object.
	 */
	private com.ixdevo.android.leshua.Device leshuaDevice = null;
	
	//登录
	private final int LOGIN_OPEN_POS_ACTION = 1;

	//登出
	private final int LOGOUT_OPEN_POS_ACTION = 2;
	
	//余额查询
	private final int CHECK_CARD_BALANCE_OPEN_POS_ACTION = 3;

	//消费
	private final int PAY_REQUEST_OPEN_POS_ACTION = 4;

	//撤销消费
	private final int ANNUL_TRANS_REQUEST_OPEN_POS_ACTION = 5;

	//部分撤销消费
	private final int ANNUL_GOODS_REQUEST_OPEN_POS_ACTION = 6;
	
	//日志查询
	private final int QUERY_LOG_OPEN_POS_ACTION = 7;

	//交易单重打
	private final int QUERY_TRANS_NOTE_OPEN_POS_ACTION = 8;

	//注册用户
	private final int REGISTER_USER_OPEN_POS_ACTION = 9;

	//注销用户
	private final int UNREGISTER_USER_OPEN_POS_ACTION = 10;

	//修改密码
	private final int CHANGE_PASSWORD_OPEN_POS_ACTION = 11;
	
	//查询交易金额
	private final int QUERY_TRANS_AMOUNT_OPEN_POS_ACTION = 12;

	private final int SEND_SIGN_PIC__OPEN_POS_ACTION = 13;

	private final int SEND_CAMERA_PIC__OPEN_POS_ACTION = 14;

	/**
	 * Field initializers run in textual order, before the constructor body. shareAppData must come
	 * before device, because device is built from it. If the two lines were swapped, device would
	 * be built from the default value 0.
	 */
	private int shareAppData = nativeFunction00000();
	private int device = nativeFunction0(shareAppData);
	
	public Device()
	{
		
		// The leshua device shares the same shareAppData handle as the native device created
		// above.
		leshuaDevice = new com.ixdevo.android.leshua.Device(shareAppData);
		leshuaDevice.setAppType(APP_TYPE);
	}
	
    public static byte[] nativeFunction10010(int nDevice,String strRequestCode)
    {
    	return GetNormalCommandHead(strRequestCode);
    }

    public static byte[] nativeFunction10011(int nDevice,String strData)
    {
    	// A null argument yields the bytes of "1". Any other string is encoded with the platform
    	// default charset.
    	return strData == null ? GetOneCharData(nDevice) : strData.getBytes();
    }
    
    public static byte[] GetNormalCommandHead(String strRequestCode)
    {
    	// String.valueOf turns a null code into "null", so null yields the bytes of "null|" rather
    	// than throwing. For example, a code of "A1" gives the bytes of "A1|".
    	return (String.valueOf(strRequestCode) + "|").getBytes();
    }
    
    public static byte[] GetOneCharData(int nDevice)
    {
    	return "1".getBytes();
    }
	
    public com.ixdevo.android.leshua.Device getLeShuaDevice()
    {
    	return leshuaDevice;
    }
	
    private String strLocalDeviceId;    
    public void setLocalDeviceId(String id)
    {
    	strLocalDeviceId = id;
    	leshuaDevice.setLocalDeviceId(id);
    }
    
    public void setLocalMobile(String mobile)
    {
    	leshuaDevice.setLocalMobile(mobile);
    }
    
    public void setLocalIP(String ip)
    {
    	leshuaDevice.setLocalIP(ip);
    }
    
    public ResultModel queryBankSupport()
    {
    	return leshuaDevice.queryBankSupport();
    }
    
    public ResultModel tenpayNetOrderPayCheckCode()
    {
    	return leshuaDevice.tenpayNetOrderPayCheckCode();
    }
    
    public void setLeposMachId(String id)
    {
    	leshuaDevice.setLeposMachId(id);
    }
    
    public void setLeposMachOrderId(String id)
    {
    	leshuaDevice.setLeposMachOrderId(id);
    }
    
    public ResultModel leshuaCreateLeposOrder()
    {
    	return leshuaDevice.leshuaCreateLeposOrder();
    }
    
    public boolean isWifiEnabled;
    
    public void setWifiStatus(boolean status)
    {
    	// The flag is mirrored into the leshua device so both objects agree. Update both if this
    	// is ever changed.
    	isWifiEnabled = status;
    	
    	leshuaDevice.isWifiEnabled = status;
    }
    
    public ResultModel setDevice2Volume(String volume)
    {
    	byte[] bytData1,bytData3;
    	
    	// The same security framing as the other requests, with the key taken from
    	// nativeFunction66.
    	bytData3 = nativeFunction191(device,volume,android.os.Build.MODEL);
    	bytData1 = nativeFunction190(device);
    	
    	return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1,nativeFunction66(device),bytData3);
    }
    
    public ResultModel queryNetPreordainOrder()
    {
    	return leshuaDevice.queryNetPreordainOrder();
    }
    
    public ResultModel getMobileStorePreferentialInfo()
    {
    	return leshuaDevice.getMobileStorePreferentialInfo();
    }
    
    public ResultModel resendAlipayCode(String deviceId)
    {
    	return leshuaDevice.resendAlipayCode(deviceId);
    }
    
    public void setPinPadPayNotifyMobile(String mobile)
    {
    	leshuaDevice.setPinPadPayNotifyMobile(mobile);
    }
    
    public ResultModel payByLeshuaWithPinpad(String strPwd,String strTerminalData,String strMerchantData,String strPayWayCode,String join_pay_account, String pay_card_type)
    {
    	return leshuaDevice.payByLeshuaWithPinpad(strPwd, strTerminalData, strMerchantData, strPayWayCode, join_pay_account, pay_card_type);
    }
    
    public ResultModel newPayByLeshuaWithPinpad(String strPwd,String strTerminalData,String strMerchantData,String strMobile,String strMerchantID,String strMachOrderID)
    {
    	return leshuaDevice.newPayByLeshuaWithPinpad(strPwd,strTerminalData,strMerchantData,strMobile,strMerchantID,strMachOrderID);
    }
    
    public ResultModel ICCardPayByLeshuaWithPinpad(String strPwd,String strTerminalData,String strMerchantData,String strCardNo,String strTrack2,String strTrack3,String strCardSSN,String strICCardMerchantData)
    {
    	return leshuaDevice.ICCardPayByLeshuaWithPinpad(strPwd,strTerminalData,strMerchantData,strCardNo,strTrack2,strTrack3,strCardSSN,strICCardMerchantData);
    }
    
    public ResultModel downloadFangTeProductXml(String strXmlName)
    {
    	return leshuaDevice.downloadFangTeProductXml(strXmlName);
    }
    
    public ResultModel queryAppFeeRate()
    {
    	return leshuaDevice.queryAppFeeRate();
    }
    
    public ResultModel queryCreditCardRepaymentBankList()
    {
    	return leshuaDevice.queryCreditCardRepaymentBankList();
    }
    
    public ResultModel queryPayRecord()
    {
    	return leshuaDevice.queryPayRecord();
    }
    
    public ResultModel queryOldPayRecord()
    {
    	return leshuaDevice.queryOldPayRecord();
    }
    
    public ResultModel payForFastPayment()
    {
    	return leshuaDevice.payForFastPayment();
    }
    
    public void setQueryPayRecordCount(int count)
    {
    	leshuaDevice.setQueryPayRecordCount(count);
    }
    
    public int getQueryPayRecordCount()
    {
    	return leshuaDevice.getQueryPayRecordCount();
    }
    
    public void setQueryPayRecordStartTime(String time)
    {
    	leshuaDevice.setQueryPayRecordStartTime(time);
    }
    
    public void setQueryPayRecordEndTime(String time)
    {
    	leshuaDevice.setQueryPayRecordEndTime(time);
    }
    
    public ResultModel submitFirstLoginData(String name,String address2)
    {
    	return leshuaDevice.submitFirstLoginData(DEVICE_VERSION, name, address2);
    }
    
    public ResultModel checkTenpayIDAndName(String strName,String strID)
    {
    	return leshuaDevice.checkTenpayIDAndName(strName, strID);
    }
    
    public ResultModel queryFangTeProductVersion()
    {
    	return leshuaDevice.queryFangTeProductVersion();
    }
    
    public ResultModel queryFangTeProduct()
    {
    	return leshuaDevice.queryFangTeProduct();
    }
    
    public void setGoodsName(String goodsName)
    {
    	leshuaDevice.setGoodsName(goodsName);
    }

    public String getGoodsName()
    {
    	return leshuaDevice.getGoodsName();
    }

    public void setQueryPreordainOrderID(String strOrderID)
    {
    	leshuaDevice.setQueryPreordainOrderID(strOrderID);
    }

    public void setLeshuaPayOrderId(String id)
    {
    	leshuaDevice.setLeshuaPayOrderId(id);
    }

    public String getLeshuaPayOrderId()
    {
    	return leshuaDevice.getLeshuaPayOrderId();
    }
    
    public void setMachID(String id)
    {
    	leshuaDevice.setMachID(id);
    }
    
    public void setMachOrderID(String id)
    {
    	leshuaDevice.setMachOrderID(id);
    }
    
    public String getGoodsDetail()
    {
    	return leshuaDevice.getGoodsDetail();
    }
    
    public void setGoodsProvider(String goodsProvider)
    {
    	leshuaDevice.setGoodsProvider(goodsProvider);
    }

    public String getGoodsProvider()
    {
    	return leshuaDevice.getGoodsProvider();
    }
    
    public void setTransferAmount(int newAmount)
    {
    	leshuaDevice.setTransferAmount(newAmount);
    }
    
    public void setTransferDeepAmount(int deepAmount)
    {
    	leshuaDevice.setTransferDeepAmount(deepAmount);
    }

    public void setAmount(int newAmount)
    {
    	leshuaDevice.setAmount(newAmount);
    }

    public int getAmount()
    {
    	return leshuaDevice.getAmount();
    }

    public void setAmountString(String newAmount)
    {
    	leshuaDevice.setAmountString(newAmount);
    }

    public String getAmountString()
    {
    	return leshuaDevice.getAmountString();
    }

    public void setPayAmount(int payAmount)
    {
    	leshuaDevice.setPayAmount(payAmount);
    }

    public int getPayAmount()
    {
    	return leshuaDevice.getPayAmount();
    }

    public void setPayAmountString(String payAmount)
    {
    	leshuaDevice.setPayAmountString(payAmount);
    }

    public String getPayAmountString()
    {
    	return leshuaDevice.getPayAmountString();
    }

    public void setStoreApplicationID(String id)
    {
    	leshuaDevice.setStoreApplicationID(id);
    }

    public String getStoreApplicationID()
    {
    	return leshuaDevice.getStoreApplicationID();
    }
    
    public void setStoreApplicationUserID(String id)
    {
    	leshuaDevice.setStoreApplicationUserID(id);
    }
    
    public String getStoreApplicationUserID()
    {
    	return leshuaDevice.getStoreApplicationUserID();
    }
    
    public void setStoreApplicationUserName(String userName)
    {
    	leshuaDevice.setStoreApplicationUserName(userName);
    }
    
    public String getStoreApplicationUserName()
    {
    	return leshuaDevice.getStoreApplicationUserName();
    }
    
	public void setSourceDir(String applicationSourceDir)
	{
		nativeFunction5(device,applicationSourceDir);
	}
	
	public void setAppType(int appType)
	{
		nativeFunction32(device, appType);
	}
    
    /**
     * Uses server type 0. A non-zero transport status is returned unchanged. Only on status 0 is
     * the reply body passed to nativeFunction103, and its result becomes the returned status.
     */
    private ResultModel sendLoginPackageToLoginServer(byte[] commandHead,byte[] data)
    {
    	ResultModel resultModel = sendDataToServer(0, commandHead, data);
    	
    	if (resultModel.getResultStatus() == 0)
    	{
    		int status;
    		byte[] bytData = resultModel.getOtherInfo();

    		status = nativeFunction103(device,bytData);
    		
    		resultModel = new ResultModel(status);
    	}
    	
    	return resultModel;
    }
    
    /**
     * Security framing: head, then the 4-byte little-endian key, then data. There is no trailing
     * byte.
     */
    private ResultModel sendSecurityPackageToTransactionServerAndReturnResultModel(byte[] commandHead,int securityKey,byte[] data)
    {
    	return sendDataToServer(1, commandHead, intToFourByte(securityKey),data);
    }
	
    private ResultModel sendCommandPackageToTransactionServerAndReturnResultModel(byte[] commandHead,byte[] data)
    {
    	// Command framing: head, then the 4-byte little-endian data length, then data, then this
    	// single zero byte. A null data array throws NullPointerException on data.length.
    	byte[] bytEmpty = new byte[1];
    	
    	return sendDataToServer(1, commandHead, intToFourByte(data.length),data,bytEmpty);
    }
    
    private ResultModel sendCommandPackageToLedServerAndReturnResultModel(byte[] commandHead,byte[] data)
    {
    	byte[] bytEmpty = new byte[1];
    	
    	return sendDataToServer(3, commandHead, intToFourByte(data.length), data, bytEmpty);
    }
    
    private ResultModel sendSecurityPackageToLedServerAndReturnResultModel(byte[] commandHead,int securityKey,byte[] data)
    {
    	return sendDataToServer(3, commandHead, intToFourByte(securityKey), data);
    }
    
    private ResultModel sendCommandPackageToHongbaoServerAndReturnResultModel(byte[] commandHead,byte[] data)
    {
    	byte[] bytEmpty = new byte[1];
    	
    	return sendDataToServer(4, commandHead, intToFourByte(data.length), data, bytEmpty);
    }
    
    private ResultModel sendSecurityPackageToHongbaoServerAndReturnResultModel(byte[] commandHead,int securityKey,byte[] data)
    {
    	return sendDataToServer(4, commandHead, intToFourByte(securityKey), data);
    }
    
    private ResultModel sendCommandPackageToGprsPrintServerAndReturnResultModel(byte[] commandHead,byte[] data)
    {
    	byte[] bytEmpty = new byte[1];
    	
    	return sendDataToServer(5, commandHead, intToFourByte(data.length), data, bytEmpty);
    }
    
    private ResultModel sendSecurityPackageToGprsPrintServerAndReturnResultModel(byte[] commandHead,int securityKey,byte[] data)
    {
    	return sendDataToServer(5, commandHead, intToFourByte(securityKey), data);
    }
    
    private ResultModel sendCommandPackageToLeShuaTransactionServerAndReturnXmlResultModel(byte[] commandHead,byte[] data)
    {
    	byte[] bytEmpty = new byte[1];
    	
    	return sendDataToServer(1, commandHead, intToFourByte(data.length), data, bytEmpty);
    }
	
	/**
	 * The three overloads differ only in the number of parts. Each uses its own native packer
	 * before the raw send.
	 */
	private ResultModel sendDataToServer(int nServerType,byte[] bytData1, byte[] bytData2)
    {
    	byte[] bytData3 = nativeFunction59(device, bytData1, bytData2);
    	return sendRawDataToServer(nServerType, bytData3);
    }

    private ResultModel sendDataToServer(int nServerType,byte[] bytData1, byte[] bytData2, byte[] bytData3)
    {
    	byte[] bytData4 = nativeFunction60(device, bytData1, bytData2, bytData3);
    	return sendRawDataToServer(nServerType, bytData4);
    }
    
    private ResultModel sendDataToServer(int nServerType,byte[] bytData1, byte[] bytData2, byte[] bytData3, byte[] bytData4)
    {
    	byte[] bytData5 = nativeFunction61(device, bytData1, bytData2, bytData3, bytData4);
    	return sendRawDataToServer(nServerType, bytData5);
    }
    
    // little-endian: data[offset] is the lowest byte
    private int fourByteToInt(byte[] data, int offset){  
    	int result = 0;  
    	result = (int) ((int) data[offset+3] & 0xff);  
    	result = (result << 8) + (int) ((int) data[offset+2] & 0xff);
    	result = (result << 8) + (int) ((int) data[offset+1] & 0xff);  
    	result = (result << 8) + (int) ((int) data[offset+0] & 0xff);
    	return result;  
    } 
    
    /**
     * This is the inverse of fourByteToInt. 300 becomes {0x2C, 0x01, 0x00, 0x00}, and -1 becomes
     * four 0xFF bytes.
     */
    private byte[] intToFourByte(int value){
    	byte[] data = new byte[4];  
    	data[0] = (byte) (value & 0xFF);  
    	data[1] = (byte) ((value >> 8) & 0xFF);  
    	data[2] = (byte)((value >> 16) & 0xFF);  
    	data[3] = (byte)((value >> 24) & 0xFF);
    	return data;  
    	}
    
    public void closeDevice()
    {
    	// Handles are released in the reverse order of creation: device first, then the
    	// shareAppData it was built from.
    	nativeFunction1(device);
    	
    	nativeFunction00001(shareAppData);
    }
    
    public ResultModel queryMachBindLeposDeviceList(String strBeginTime,String strEndTime)
    {
    	byte[] bytData1,bytData2;
    	
    	bytData1 = nativeFunction2022(device);
    	bytData2 = nativeFunction2023(device, strBeginTime, strEndTime);
    	
    	return sendCommandPackageToTransactionServerAndReturnResultModel(bytData1,bytData2);
    }
    
    public ResultModel machBindLeposDevice(String strLeposID,String strMachID,String strModel)
    {
    	byte[] bytData1,bytData2;
    	int bytData3;
    	
    	bytData1 = nativeFunction2024(device);
    	// Binding and unbinding share the head from nativeFunction2024. The last argument selects
    	// the action: 1 here, 0 in machUnBindLeposDevice.
    	bytData2 = nativeFunction2025(device, strLeposID, strMachID, strModel,1);
    	bytData3 = nativeFunction66(device);
    	
    	return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData3, bytData2);
    }
    
    public ResultModel machUnBindLeposDevice(String strLeposID,String strMachID,String strModel)
    {
    	byte[] bytData1,bytData2;
    	int bytData3;
    	
    	bytData1 = nativeFunction2024(device);
    	bytData2 = nativeFunction2025(device, strLeposID, strMachID, strModel,0);
    	bytData3 = nativeFunction66(device);
    	
    	return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData3, bytData2);
    }
    
    public ResultModel userFeedBack(String strContent)
	{
    	byte[] bytData1,bytData2;
    	
		bytData1 = nativeFunction2000(device);
		bytData2 = nativeFunction2001(device, strContent);
    	
    	return sendCommandPackageToTransactionServerAndReturnResultModel(bytData1, bytData2);
	}
    
    public ResultModel queryUserFeedBack(String strPage)
	{
    	byte[] bytData1,bytData2;
    	
		bytData1 = nativeFunction2002(device);
		bytData2 = nativeFunction2003(device, strPage);
    	
		return sendCommandPackageToTransactionServerAndReturnResultModel(bytData1, bytData2);
	}
	
	public void setUserName(String strName)
	{
		// The name goes to both the native device and the leshua device.
		nativeFunction105(device, strName);
		
		leshuaDevice.setUserName(strName);
	}
	
	public void setSessionID(String strSessionID)
	{
		// Unlike setUserName, this and setMerchantId reach only the native device, not the leshua
		// device.
		nativeFunction106(device, strSessionID);
	}
	
	public void setMerchantId(String merchantId)
	{
		nativeFunction107(device, merchantId);		
	}
	
	public String simSerialNumber;
    
	//检查版本
	public ResultModel checkVersion()
	{
		ResultModel resultModel;
		
		// Any exception in this block is reported as status -998. That includes one thrown by the
		// leshua device's checkVersion, a short reply, and an unsupported charset.
		try 
		{	    
			leshuaDevice.checkVersion(simSerialNumber);
	    	
	    	byte[] bytData1,bytData2;
	    	
	    	bytData1 = nativeFunction2(device);
	    	bytData2 = nativeFunction3(device,simSerialNumber,DEVICE_VERSION);
	    	
	    	// Uses server type 0 without a length or key prefix. A non-zero status is returned as
	    	// is.
	    	resultModel = sendDataToServer(0, bytData1, bytData2);
	    	
	    	if(resultModel.getResultStatus() == 0)
	    	{
	    		// The reply holds five 4-byte little-endian ints, followed by a UTF-8 tail. Only
	    		// the third, fourth and fifth ints (offsets 8, 12, 16) go to nativeFunction4.
	    		byte[] bytData = resultModel.getOtherInfo();
	    		
				fourByteToInt(bytData,0);
				fourByteToInt(bytData,0 + 4);
				int newestSoftVersion = fourByteToInt(bytData,0 + 8);
				int nNewPrinterVersion = fourByteToInt(bytData,0 + 12);
				int nNewPinVersion = fourByteToInt(bytData,0 + 16);
				
				nativeFunction4(device,newestSoftVersion, nNewPrinterVersion, nNewPinVersion);
				
				// The tail starts at offset 20. A 26-byte reply leaves a 6-byte tail. A reply
				// shorter than 20 bytes makes the length negative, and the resulting
				// NegativeArraySizeException ends as -998.
				byte[] bytUpdate = new byte[bytData.length - (0 + 5 * 4)];
				
				System.arraycopy(bytData, 0 + 5 * 4, bytUpdate, 0, bytUpdate.length);
				
				new String(bytUpdate,"UTF-8");
				    	
				return new ResultModel(0);
	    	}
	    }
	    catch(Exception e)
	    {
	    	resultModel = new ResultModel(-998);
		}
		
		return resultModel;
	}

	//登录
	public ResultModel login(Application app)
	{
		ResultModel resultModel;
		String deviceinfo = android.os.Build.MODEL;
		// Example: for API level 30 and release "11", the string sent is "Android:" + model +
		// ":30:11".
		String strDeviceInfo = deviceinfo + ":" + String.valueOf(android.os.Build.VERSION.SDK_INT) + ":"
                + android.os.Build.VERSION.RELEASE;
        		
		byte[] bytData1,bytData3;
		
		bytData1 = nativeFunction67(device);
		
		bytData3 = nativeFunction68(device,simSerialNumber,"Android:" + strDeviceInfo,app);

		// The login reply status comes from nativeFunction103, not straight from the transport.
		resultModel = sendLoginPackageToLoginServer(bytData1, bytData3);
		
		return resultModel;
	}
	
	//用户登录
	public ResultModel userLogin(String strLeShuaMerchantUserPhoneNumber, String strLeShuaMerchantUserPassword)
	{
		byte[] bytData1,bytData3;
		int bytData4;
	
		bytData1 = nativeFunction1000(device);

		bytData3 = nativeFunction1001(device,strLeShuaMerchantUserPhoneNumber,strLeShuaMerchantUserPassword);
		
		bytData4 = nativeFunction66(device);
		
		// Like the other security requests, the 4-byte key from nativeFunction66 goes between the
		// head and the payload.
		return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData4, bytData3);	
	}
	
	public ResultModel orderQuery(Integer pageNo,Integer StartSize,String startDate,String endDate)
	{
		byte[] bytData1,bytData3;
		
		bytData1 = nativeFunction2008(device);
		
		bytData3 = nativeFunction2009(device,pageNo,StartSize,startDate,endDate);
		
		// Command framing, so the payload length rather than a key is prefixed.
		return sendCommandPackageToTransactionServerAndReturnResultModel(bytData1,bytData3);
	}
	
	public ResultModel querySpecificOrderInfo(String orderId,String payWayCode)
	{
		byte[] bytData1,bytData3;
		
		bytData1 = nativeFunction2010(device);
		
		bytData3 = nativeFunction2011(device,orderId,payWayCode);
		
		return sendCommandPackageToTransactionServerAndReturnResultModel(bytData1,bytData3);
	}
	
	public ResultModel userLogout()
	{
		byte[] bytData1,bytData3;
		int bytData4;
	
		bytData1 = nativeFunction1002(device);

		bytData3 = nativeFunction1003(device);
		
		bytData4 = nativeFunction66(device);
		
		return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData4, bytData3);	
	}
	
	public ResultModel revokeTransRequest(String strLeposID,String strMachID,String strRefNo,String strModel,String strPin,String strTrack)
	{
		byte[] bytData1,bytData3;
		int bytData4;
		
		bytData1 = nativeFunction1010(device);
		
		bytData3 = nativeFunction1011(device,strLeposID,strMachID,strRefNo,strModel,strPin,strTrack);
		
		bytData4 = nativeFunction66(device);
		
		return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData4, bytData3);
	}
	
	public ResultModel ICCardRevokeTransRequest(String strLeposID,String strMachID,String strRefNo,String strModel,String strPin,String strTrack)
	{
		byte[] bytData1,bytData3;
		int bytData4;
		
		// This shares the head from nativeFunction1010 with revokeTransRequest. Only the payload
		// builder differs, and it takes an extra "1" argument.
		bytData1 = nativeFunction1010(device);
		
		bytData3 = nativeFunction1026(device,strLeposID,strMachID,strRefNo,strModel,strPin,strTrack,"1");
		
		bytData4 = nativeFunction66(device);
		
		return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData4, bytData3);
	}
	
	public ResultModel annulGoodsRequest(String strOldEquipID,String strOldOrderName,String strOldPayWayCode,String strOldUserIDName,String strOldEquipDate,String strOldOrderID,Integer nNewAmount,String strOldPayData)
	{
		byte[] bytData1,bytData3;
		int bytData4;
		
		bytData1 = nativeFunction2228(device);
		
		bytData3 = nativeFunction2238(device,strOldEquipID,strOldOrderName,strOldPayWayCode,strOldUserIDName,strOldEquipDate,strOldOrderID,nNewAmount,strOldPayData);
		
		bytData4 = nativeFunction66(device);
		
		return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData4, bytData3);
	}
	
	public ResultModel checkCardBalance(String strIccardInfo,String random_code,String strPwd)
	{
		byte[] bytData1,bytData3;
		int bytData4;
		
		bytData1 = nativeFunction1006(device);
		
		bytData3 = nativeFunction1007(device,strIccardInfo,random_code,strPwd);
		
		bytData4 = nativeFunction66(device);
		
		return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData4, bytData3);
	}
	
	public ResultModel checkICCardBalance(String strCardNo,String strTrack2,String strTrack3,String strCardSSN,String strPwd)
	{
		byte[] bytData1,bytData3;
		int bytData4;
		
		// This shares the head from nativeFunction1006 with checkCardBalance. Only the payload
		// builder differs.
		bytData1 = nativeFunction1006(device);
		
		bytData3 = nativeFunction1022(device,strCardNo,strTrack2,strTrack3,strCardSSN,strPwd);
		
		bytData4 = nativeFunction66(device);
		
		return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData4, bytData3);
	}
	
	public ResultModel upLoadDownCardResult(String strDownCardRefNo,String strDownCardResult,String strPDOL,String strStatusWord)
	{
		byte[] bytData1,bytData3;
		int bytData4;
		
		bytData1 = nativeFunction1024(device);
		
		bytData3 = nativeFunction1025(device,strDownCardRefNo,strDownCardResult,strPDOL,strStatusWord);
		
		bytData4 = nativeFunction66(device);
		
		return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData4, bytData3);
	}
	
	public ResultModel payRequest(String strRefNo,Integer nTransAmount,String strModel,String strPin,String strTrack,String random_code,String otherInfo)
	{
		byte[] bytData1,bytData3;
		int bytData4;
		
		bytData1 = nativeFunction1008(device);
		
		bytData3 = nativeFunction1009(device,strRefNo,nTransAmount,strModel,strPin,strTrack,random_code,otherInfo);
		
		bytData4 = nativeFunction66(device);
		
		return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData4, bytData3);
	}
	
	public ResultModel queryWechatPayResult(String processingCode,String out_trade_no,String strRefNo)
	{
		byte[] bytData1,bytData3;
		int bytData4;
		
		bytData1 = nativeFunction1014(device);
		
		bytData3 = nativeFunction1015(device,processingCode,out_trade_no,strRefNo);
		
		bytData4 = nativeFunction66(device);
		
		return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData4, bytData3);
	}
	
	//微信付款码收款
	public ResultModel getWechatPayTdCode(String strPwd,String strLeShuaSign,String strRefNo)
	{
		byte[] bytData1,bytData3;
		int bytData4;
		
		bytData1 = nativeFunction1012(device);
		
		bytData3 = nativeFunction1013(device,strPwd,strLeShuaSign,strRefNo);
		
		bytData4 = nativeFunction66(device);
		
		return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData4, bytData3);
	}
	
	//微信付款码付款
	public ResultModel payByWechatPayTdCode(String strPwd,String number,String strLeShuaSign,String strRefNo)
	{
		byte[] bytData1,bytData3;
		int bytData4;
		
		bytData1 = nativeFunction1052(device);
		
		bytData3 = nativeFunction1053(device,strPwd,number,strLeShuaSign,strRefNo);
		
		bytData4 = nativeFunction66(device);
		
		return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData4, bytData3);
	}
	
	public ResultModel queryAlipayPayResult(String processingCode,String out_trade_no,String strRefNo)
	{
		byte[] bytData1,bytData3;
		int bytData4;
		
		bytData1 = nativeFunction1018(device);
		bytData3 = nativeFunction1019(device,processingCode,out_trade_no,strRefNo);
		bytData4 = nativeFunction66(device);
		
		return sendSecurityPackageToTransactionServerAndReturnResultModel(bytData1, bytData4, bytData3);
	}

}
