/*
 * Frames hex-string commands for a card-reader or pinpad, sends them through an
 * IxdevoReaderWriter, and checks and dispatches the replies. Callers queue a SendInfo in one of
 * two ways: sendDataAndReturnData retries inline and returns a status code, and sendData lets a
 * CommunicateToSCMThread drain the queue and report outcomes as Handler messages. Both paths build
 * the frame from the queue head in createSendData, poll for a reply in readData and classify it in
 * validateData. A handlResult method then updates the queue and the rolling serial dataSerialNo.
 * The head stays queued until a handler removes it, so a retry resends the same entry.
 */
package com.ixdevo.android.device;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Holds one request queue, one serial counter and at most one background sender per instance. Both
 * public send methods clear the queue first, so a new call discards any request still pending.
 */
public class IxdevoReaderWriterManager {
	/**
	 * Command bytes, as two hex characters, that createSendData writes after the serial byte; it
	 * prefixes only the codes it has a branch for.
	 */
	public static final String GET_VERSION_COMAND = "00";
	public static final String READ_CARD_COMAND = "01";
	public static final String JAVA_CARD_TRANS_COMAND = "02";
	public static final String JAVA_CARD_TRUN_ON_COMAND = "03";
	public static final String JAVA_CARD_TRUN_OFF_COMAND = "04";
	public static final String COMUNICATE_TEST_COMAND = "FE";
	public static final String DATA_INITIALIZE_SERIAL = "FF";
	public static final String GET_POWER_COMAND = "06";
	public static final String PINPAD_TRANSACTION_DOWNREADDATA_CMD_COMAND = "0D";
	public static final String PINPAD_CHECK_BALANCE_DOWNREADDATA_CMD_COMAND = "10";	
	public static final String PINPAD_REVOKE_DOWNREADDATA_CMD_COMAND = "11";	
	public static final String PINPAD_READ_DATA_COMAND = "0E";
	public static final String PINPAD_CANCLE_COMAND = "0F";
	public static final String PINPAD_GETSN_COMAND = "0C";
	public static final String PINPAD_TRANS_PRINT_COMAND = "16";
	/* 下载IC卡数据的结果 */
	public static final String PINPAD_IC_DOWN_RESULT_DATA_CMD_COMAND = "18";
	public static final String PINPAD_TRANS_DATA_COMAND = "12";
	//下载logo指令
	public static final String PINPAD_DOWN_LOGO_CMD="19";
	//下载logo完成指令
	public static final String PINPAD_DOWN_LOGO_OK_CMD="20";
	//查询或设置音量指令
	public static final String PINPAD_GET_OR_SET_VOICE="26";
	//发送消费信息
	public static final String PINPAD_DOWN_TR_CODE_PAY_CMD="21";
	//发送消费信息的语音码
	public static final String PINPAD_SEND_PAY_ORDER_VOICE="24";
	//语音开关指令
	public static final String PINPAD_VOICE_SWITCH="25";

	public static final String PINPAD_DOWN_SIGN_CMD="22";
	public static final String PINPAD_DOWN_SCREEN_CALIBRATION_CMD="23";
	/**
	 * Request types kept in SendInfo.sendToType, separate from the command codes, e.g.
	 * SEND_TO_PINPAD_GETSN is 8 while its command code is 0C.
	 */
	public static final int SEND_TO_TEST_COMMUCATE = 6;
	public static final int SEND_TO_GET_POWER = 7;
	public static final int SEND_TO_CHECKVERSION = 0;
	public static final int SEND_TO_FAST_CHECKVERSION = 14;
	public static final int SEND_TO_CARDREADER = 1;
	public static final int SEND_TO_JAVA_CARD = 2;
	public static final int SEND_TO_TURN_ON_JAVA_CARD = 3;
	public static final int SEND_TO_TURN_OFF_JAVA_CARD = 4;
	public static final int SEND_TO_PINPAD_CANCLE_CMD = 11;
	public static final int SEND_TO_PINPAD_TRASNSACTION_DOWNREADDATA_CMD = 9;
	public static final int SEND_TO_PINPAD_CHECK_BALANCE_DOWNREADDATA_CMD = 12;
	public static final int SEND_TO_PINPAD_REVOKE_DOWNREADDATA_CMD = 13;
	public static final int SEND_TO_PINPAD_READ_DATA = 10;
	public static final int SEND_TO_PINPAD_GETSN = 8;
	public static final int SEND_TO_TRANS_PRINT = 15;
	public static final int SEND_TO_PINPAD_IC_DOWN_RESULT_DATA_CMD = 16;
	public static final int SEND_TO_PINPAD_DOWN_LOGO_CMD = 17;
	public static final int SEND_TO_PINPAD_DOWN_LOGO_OK_CMD = 18;
	public static final int SEND_TO_PINPAD_DOWN_TR_CODE_PAY_CMD = 19;
	public static final int SEND_TO_PINPAD_DOWN_SIGN_CMD  = 20;
	public static final int SEND_TO_PINPAD_DOWN_SCREEN_CALIBRATION_CMD = 21;
	public static final int SEND_TO_TRANS_DATA_SHORT = 22;
	public static final int SEND_TO_TRANS_DATA_LONG = 23;
	//发送消费语音码指令
	public static final int SEND_TO_SEND_PAY_ORDER_VOICE = 24;
	//语音开关指令
	public static final int SEND_TO_VOICE_SWITCH  = 25;
	//查询或设置音量
	public static final int SEND_TO_GET_OR_SET_VOICE  = 26;
		
	/**
	 * Frames are HEAD, length byte, body, XOR checksum, TAIL; see createSendData.
	 */
	public static final String HEAD = "FFFFFBFE";
	public static final String TAIL = "FF";
	
	/* 无数据返回 */
	public static final int RECIEVE_NO_DATA_ERROR= 1;
	/**
	 * The values 1 to 11 are validateData results, which the handlResult methods turn into Handler
	 * messages or status codes.
	 */
	public static final int SERIAL_ERROR = 2;
	/* 卡的内部协议错误 */
	public static final int	SCM_PHRASE_DATA_ERROR = 3;
	/* 通讯数据错误 */
	public static final int DATA_ERROR = 4;
	public static final int CHANGE_VOLUME_ERROR = 5;
	/* SCM执行返回错误 */
	public static final int SCM_EXCUTE_DATA_ERROR = 6;
	public static final int MY_OWN_ERROR = 7;
	/* 卡返回的序号比当前序号旧 */
	public static final int SCM_SERIAL_OLD_ERROR = 8;
	/* 应用层数据解析错误 */
	public static final int	SO_PHRASE_ERROR = 9;
	
	/* 用户操作刷卡超时 */
	public static final int	USER_READ_CARD_TIMEOUT_ERROR = 10;
	/* 用户操作取消 */
	public static final int	USER_READ_CARD_ERROR = 11;
	
	/**
	 * Status codes returned directly by the public send methods; DATA_OK and DATA_SEND_OK share
	 * the value 0.
	 */
	public static final int DATA_OK = 0;
	public static final int DATA_SEND_OK = 0;
	public static final int DATA_LENTH_ERROR = -1;
	public static final int NOT_INITIALIZED_ERROR = -3;
	/** 正在发送上一条数据请稍后尝试 */
	public static final int SEND_NOT_FINISH_ERROR = -4;
	/** 当前的设备还不支持该功能 */
	public static final int NOT_SUPPORT_CARD_READER_ERROR = -5;
	
	
	/** 不能识别的发送类型 */
	public static final int SEND_TYPE_ERROR = -2;
	/** 卡机被拔出 */
	public static final int CARD_READER_PLUG_OUT_ERROR = -1000;
	
	/** SCM返回数据头无误，执行发送过程中发生错误 */
	public static final String RESPONSE_PHRASE_SERIAL_ERROR = "FE";
	/** SCM返回数据头错误 */
	public static final String RESPONSE_PHRASE_COMMAND_ERROR = "FD";
	/** SCM返回数据头无误，执行过程发生错误 */
	public static final String RESPONSE_PHRASE_EXCUTE_ERROR = "FB";
	/** SCM返回数据头无误，执行过程正确 */
	public static final String RESPONSE_PHRASE_EXCUTE_OK = "FC";
	/** SCM返回，提高语音 */
	public static final String RESPONSE_PHRASE_INCREASE_VOLUME = "F9";
	/** SCM返回，降低语音 */
	public static final String RESPONSE_PHRASE_DECREASE_VOLUME = "FA";

	/** SCM返回 ，应用层数据解析过程中出现错误 */
	public static final String	RESPONSE_SO_PHRARE_ERROR = "F8";
	/** SCM返回 ，刷卡超时错误 */
	public static final String 	RESPONSE_USER_READ_CARD_TIME_OUT = "F7";
	
	
	/**
	 * Limits readData to three extra polls, and sendDataToPinPad to four sends in all.
	 */
	public static final int MAX_WAIT_COUNT = 3;
	/** 当应用层数据解析出错时最多重试发送数据的次数 */
	public static final int MAX_FAILED_COUNT = 2;
	/** 拨取数据时最大的等待次数 */
	public static final int MAX_READ_CARD_WAIT_COUNT = 6;
	/**
	 * Extra 100 ms polls in getReadCardData; MAX_READ_CARD_WAIT_COUNT does the same for readCard.
	 */
	public static final int MAX_GET_READ_CARD_DATA_WAIT_COUNT = 5;
	/**
	 * Serial for the next frame. It starts at 0xFF and is reset to 0xFF after errors, and it is
	 * incremented on each accepted reply. createSendData wraps values above 0xFF to 0, so 0xFF is
	 * followed by 0.
	 */
	private int dataSerialNo = 0xFF;
	/** 同步时需要多次读取数据 */
	private boolean bNeedReadDataMoreTimes = false;
	/**
	 * Last raw packet; overwritten by every read method.
	 */
	private byte[] receiveDataBytes;
	private IxdevoReaderWriter ixdevoReaderWrite;  
	/**
	 * Pending requests, with index 0 the one being sent; the caller's thread and the background
	 * thread both use it under its own lock.
	 */
	private List<SendInfo> sendDataList = new ArrayList<SendInfo>();
	private Audiocommunication device;
	/**
	 * Replaced by sendData only when absent or no longer alive.
	 */
	private CommunicateToSCMThread receiveDataThread;
	/**
	 * Message codes of the request in progress; the background thread copies them from SendInfo
	 * and the handlResult methods post them.
	 */
	private int oKCommand;
	private int FailCommand;
	private FileOutputStream fileOutputStream;
	
	/** 不带回调的发送数据 。负责发送POS机与SCM的应用数据，自动控制发送的次数。当到达最大的发送次数
	 *  后自动中断数据发送。
	 * @param dataStr 发送的数据域。注意，该数据域必须是偶数的字符串 ,及必须有字节对齐
	 * @throws Exception 
	 */
	public int sendDataAndReturnData(Audiocommunication device,String dataStr,int sendDataType) throws Exception{
		this.device = device;
		// Returns before touching the reader when the device reports it unplugged.
		if (!device.bCardReaderPlugin)
			return CARD_READER_PLUG_OUT_ERROR;
		
		if (null == ixdevoReaderWrite)
			ixdevoReaderWrite = new IxdevoReaderWriter(device);
		ixdevoReaderWrite.start();
		// Clearing first means this call replaces any request still pending, including one the
		// background thread is working on.
		clearAllSendData();
		if(dataStr == null)
			return DATA_LENTH_ERROR;
		// Pads to whole bytes, e.g. "ABC" becomes "0ABC". This synchronous path does no type
		// check, unlike sendData.
		if(dataStr.length()%2 != 0 ){
			dataStr = "0"+dataStr;
		}
		SendInfo sendInfo = new SendInfo();
		sendInfo.dataStr = dataStr;
		sendInfo.sendToType = sendDataType;

		synchronized (sendDataList) {
			sendDataList.add(sendInfo);
		}
		// Blocks the calling thread through every send and read attempt.
		return sendDataToPinPad();
	}
	
	public int sendData(Audiocommunication device,Handler oKHandler ,int oKCommand,int FailCommand ,String dataStr,int sendDataType){
		this.device = device;
		if (!device.bCardReaderPlugin)
			return CARD_READER_PLUG_OUT_ERROR;
		
		if (null == ixdevoReaderWrite)
			ixdevoReaderWrite = new IxdevoReaderWriter(device);
		ixdevoReaderWrite.start();
		clearAllSendData();
		// Only these nine types are accepted for background sending; any other type, such as
		// SEND_TO_PINPAD_GETSN, gets SEND_TYPE_ERROR.
		if( sendDataType != SEND_TO_CHECKVERSION
				&& sendDataType != SEND_TO_CARDREADER
				&& sendDataType != SEND_TO_JAVA_CARD
				&& sendDataType != SEND_TO_TURN_ON_JAVA_CARD
				&& sendDataType != SEND_TO_TURN_OFF_JAVA_CARD
				&& sendDataType != SEND_TO_TEST_COMMUCATE 
				&& sendDataType != SEND_TO_GET_POWER	
				&& sendDataType != SEND_TO_TRANS_PRINT
				&& sendDataType != SEND_TO_PINPAD_IC_DOWN_RESULT_DATA_CMD)
			return SEND_TYPE_ERROR;
		
		if(dataStr == null)
			return DATA_LENTH_ERROR;

		if(dataStr.length()%2 != 0 ){
			dataStr = "0"+dataStr;
		}

		SendInfo sendInfo = new SendInfo();
		// The handler and both message codes travel with the request until the background thread
		// picks it up.
		sendInfo.cardOKCommand = oKCommand;
		sendInfo.cardFailCommand = FailCommand;
		sendInfo.dataStr = dataStr;
		sendInfo.sendToType = sendDataType;
		sendInfo.handler = oKHandler;

		synchronized (sendDataList) {
			sendDataList.add(sendInfo);
		}
		//后台线程负责发送队列中的数据
		if(null == receiveDataThread || !receiveDataThread.isAlive()){
			// A new thread is started only when none exists or the previous one has ended, for
			// example after an exception.
			receiveDataThread = new CommunicateToSCMThread();
			receiveDataThread.start();
		}
		// DATA_OK here only means queued; results arrive later as Handler messages.
		return DATA_OK;
	}

	private int sendDataToPinPad() throws Exception {
		// Returns 0 on success, -7 on an execution error and -14 on a card timeout. Any other
		// outcome returns -6 (no reply) or NOT_INITIALIZED_ERROR from the last handlResult(int).
		int result = MY_OWN_ERROR;
		boolean countinueSendData = true;
		String responseData = null;
		int validateDataResult;
		SendInfo currentSendInfo = null;
		int commandType = 0;
		int hasSendCount =0;
		while(countinueSendData){
			hasSendCount ++;
			sendData();
			responseData = readData();
			validateDataResult = validateData(responseData);
			// Replies with a serial older than the current one are stale and are skipped by
			// reading again. The loop ends once a read returns nothing, since validateData then
			// yields RECIEVE_NO_DATA_ERROR.
			while(validateDataResult == SCM_SERIAL_OLD_ERROR){
				responseData = readData();
				validateDataResult = validateData(responseData);
			}
			result = handlResult(validateDataResult);
			// Execution errors (-7) and timeouts (-14) have already removed the request in
			// handlResult(int), so they are not retried.
			if(result == DATA_OK)
				break;
			else if(result == -7
				|| result == -14)
				break;
			else{
				synchronized (sendDataList) {
					// An empty queue leaves nothing to resend.
					if(sendDataList.size()>0){
						currentSendInfo = sendDataList.get(0);
					}else{
						currentSendInfo = null;
						break;
					}
				}
				commandType = currentSendInfo.sendToType;
				// Version checks get a single attempt.
				if(commandType == SEND_TO_CHECKVERSION || commandType == SEND_TO_FAST_CHECKVERSION){
					countinueSendData = false;
				}

				// hasSendCount is already incremented, so after the fourth send 4<=3 fails and the
				// loop ends.
				if(countinueSendData)
					countinueSendData = hasSendCount<=MAX_WAIT_COUNT;
			}
		}
		return result;
	}
	
	private byte[] createSendData() {
		SendInfo currentSendInfo = null;
		synchronized (sendDataList) {
			if(sendDataList.size()>0){
				currentSendInfo = sendDataList.get(0);
			}
		}
		if(null != currentSendInfo){
			int commandType = currentSendInfo.sendToType;
			String dataStr = currentSendInfo.dataStr;
			// Wraps the serial once dataSerialNo++ has taken it past 0xFF, e.g. 256 becomes 0.
			if(dataSerialNo > 0xFF){
				dataSerialNo =0;
			}
			// Set for every frame so readData may poll again; only the fast version check clears
			// it.
			bNeedReadDataMoreTimes = true;
			// Serial-number and version requests force serial 0xFF instead of the running value.
			if(commandType == SEND_TO_PINPAD_GETSN){
				dataSerialNo=0xFF;
				dataStr = int2HexString(dataSerialNo)+PINPAD_GETSN_COMAND+dataStr;
			}else if(commandType == SEND_TO_PINPAD_TRASNSACTION_DOWNREADDATA_CMD){
				dataStr = int2HexString(dataSerialNo)+PINPAD_TRANSACTION_DOWNREADDATA_CMD_COMAND+dataStr;
			}else if(commandType == SEND_TO_PINPAD_CHECK_BALANCE_DOWNREADDATA_CMD){
				dataStr = int2HexString(dataSerialNo)+PINPAD_CHECK_BALANCE_DOWNREADDATA_CMD_COMAND+dataStr;
			}else if(commandType == SEND_TO_PINPAD_REVOKE_DOWNREADDATA_CMD){
				dataStr = int2HexString(dataSerialNo)+PINPAD_REVOKE_DOWNREADDATA_CMD_COMAND+dataStr;
			}else if(commandType == SEND_TO_PINPAD_READ_DATA){
				dataStr = int2HexString(dataSerialNo)+PINPAD_READ_DATA_COMAND+dataStr;
			}else if(commandType == SEND_TO_PINPAD_CANCLE_CMD){
				dataStr = int2HexString(dataSerialNo)+PINPAD_CANCLE_COMAND+dataStr;
			}else if(commandType == SEND_TO_CHECKVERSION){
				dataSerialNo = 0xFF;
				dataStr = int2HexString(dataSerialNo)+GET_VERSION_COMAND+dataStr;
			}else if(commandType == SEND_TO_FAST_CHECKVERSION){
				dataSerialNo = 0xFF;
				bNeedReadDataMoreTimes = false;
				dataStr = int2HexString(dataSerialNo)+GET_VERSION_COMAND+dataStr;
			} else if(commandType == SEND_TO_TRANS_PRINT){
				dataStr = int2HexString(dataSerialNo)+PINPAD_TRANS_PRINT_COMAND+dataStr;
			}
			else if(commandType == SEND_TO_PINPAD_IC_DOWN_RESULT_DATA_CMD){
				dataStr = int2HexString(dataSerialNo)+PINPAD_IC_DOWN_RESULT_DATA_CMD_COMAND+dataStr;
			}			
			
			// Types with no branch above, such as SEND_TO_CARDREADER, keep dataStr as given. The
			// length byte counts the body plus itself and the checksum. Example: serial 03,
			// command 0E and an empty payload give body 030E and length 04.
			String validateStr = int2HexString(dataStr.length()/2+2)+dataStr;
			// The checksum XORs only the length byte and body, e.g. 04^03^0E = 09, giving the
			// frame FFFFFBFE04030E09FF once HEAD and TAIL are added below.
			validateStr += createValidateByteString(validateStr);
			String tmpString = "begin-->"+validateStr;
			Log.d("CARDRERADER",tmpString);
			
			tmpString = HEAD+validateStr+TAIL;
			byte[] sendBytes = HexString2bytes(tmpString);
			Log.d("CARDRERADER","begin all data-->"+tmpString);
			return sendBytes;
		}
		return null;
	}

	private void sendData() {
		// Writes nothing when the queue is empty.
		byte[] sendBytes = createSendData();
		if(null != sendBytes){
			ixdevoReaderWrite.writePackage(sendBytes);
		}
	}

	/**
	 * 根据groupNumber清除所有的发送队列
	 * @param groupNumber 发送的分组类型
	 */
	public void cleanSendDataByGroupNumber(long groupNumber){
		// Walks backwards so removing an entry doesn't shift entries not yet visited.
		synchronized (sendDataList) {
			for(int i=sendDataList.size()-1;i>=0;i--){
				SendInfo sendInfo = sendDataList.get(i);
				if(sendInfo.groupNumber == groupNumber){
					sendDataList.remove(i);
				}
			}
		}
	}
	private void handlResultForGetCardData(Handler oKHandler ,int result) {
		// Success drops the request, advances the serial and posts oKCommand. Any other result
		// drops it, posts 1009 and resets the serial to 0xFF.
		if(result == DATA_OK){
			synchronized (sendDataList) {
				if(sendDataList.size()>0){
					SendInfo currentSendInfo = sendDataList.get(0);
					sendDataList.remove(currentSendInfo);
				}
				dataSerialNo++;
				
			}
			Message msg = Message.obtain();
			msg.what = oKCommand;
			msg.obj = 0;
			oKHandler.sendMessage(msg);
		}else{
			synchronized (sendDataList) {
				if(sendDataList.size()>0){
					SendInfo currentSendInfo = sendDataList.get(0);
					sendDataList.remove(currentSendInfo);
				}
			}
			Message msg = Message.obtain();
			msg.what = 1009;
			msg.obj = 0;
			oKHandler.sendMessage(msg);
			dataSerialNo = 0xFF;
		}
	}
	
	private String getReadCardData() throws Exception {
		int waitCount = 0;
		receiveDataBytes = ixdevoReaderWrite.readPackage();
		// Polls up to five more times at 100 ms before returning null.
		while(receiveDataBytes == null){
			if(waitCount>=MAX_GET_READ_CARD_DATA_WAIT_COUNT)
				break;
			// An interrupt only cuts one sleep short; polling continues.
			try {
                Thread.sleep(100);
            } catch (InterruptedException ee) {

            }
			waitCount++;
			receiveDataBytes = ixdevoReaderWrite.readPackage();
		}
		String response = null;
		if(receiveDataBytes!=null){
			response = bytes2HexString(receiveDataBytes);
			Log.d("CARDRERADER","response-->"+response);
			
			//调试模式下将响应数据写到调试文件
			if (device.device2Debug && null != fileOutputStream) {

				try {
					
					// Each debug line holds local time, a marker and the hex reply.
					Date date3 = new Date();
					fileOutputStream.write(date3.toLocaleString().getBytes());																
					fileOutputStream.write(new String("--->response--->").getBytes());	
					fileOutputStream.write(response.getBytes());
					fileOutputStream.write(new String("\n").getBytes());
					fileOutputStream.flush();

					
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}
		
		return response;
	}
	
	private void handlResultForReadCard(Handler oKHandler ,int result) {
		// Leaves the queue and serial alone. A non-empty payload posts oKCommand and an empty one
		// posts 1008. No reply and a card timeout both post 10010, FB (USER_READ_CARD_ERROR) posts
		// 10014 and anything else posts 1007.
		if(result == DATA_OK){
			if(device.cardReaderWriterReturnData.length()>0){
				Message msg = Message.obtain();
				msg.what = oKCommand;
				msg.obj = 0;
				oKHandler.sendMessage(msg);
			}else{
				Message msg = Message.obtain();
				msg.what = 1008;
				msg.obj = 0;
				oKHandler.sendMessage(msg);
			}
		}else if(result == RECIEVE_NO_DATA_ERROR){
			Message msg = Message.obtain();
			msg.what = 10010;
			msg.obj = 0;
			oKHandler.sendMessage(msg);
		}else if(result == USER_READ_CARD_TIMEOUT_ERROR){
			Message msg = Message.obtain();
			msg.what = 10010;
			msg.obj = 0;
			oKHandler.sendMessage(msg);
		}else if(result == USER_READ_CARD_ERROR){
			Message msg = Message.obtain();
			msg.what = 10014;
			msg.obj = 0;
			oKHandler.sendMessage(msg);
		}else{
			Message msg = Message.obtain();
			msg.what = 1007;
			msg.obj = 0;
			oKHandler.sendMessage(msg);
		}
	}
	
	private String readCard() throws Exception {
		int waitCount = 0;
		receiveDataBytes = ixdevoReaderWrite.readPackage();
		// Same polling as getReadCardData, but with up to six extra 100 ms waits.
		while(receiveDataBytes == null){
			if(waitCount>=MAX_READ_CARD_WAIT_COUNT)
				break;
			try {
                Thread.sleep(100);
            } catch (InterruptedException ee) {

            }
			waitCount++;
			receiveDataBytes = ixdevoReaderWrite.readPackage();
		}
		String response = null;
		if(receiveDataBytes!=null){
			response = bytes2HexString(receiveDataBytes);
			Log.d("CARDRERADER","response-->"+response);
			
			//调试模式下将响应数据写到调试文件
			if (device.device2Debug && null != fileOutputStream) {

				try {
					
					Date date3 = new Date();
					fileOutputStream.write(date3.toLocaleString().getBytes());																
					fileOutputStream.write(new String("--->response--->").getBytes());	
					fileOutputStream.write(response.getBytes());
					fileOutputStream.write(new String("\n").getBytes());
					fileOutputStream.flush();

					
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}
		
		return response;
	}
	
	private void handlResult(Handler oKHandler ,int result) {
		if(result == DATA_OK){
			synchronized (sendDataList) {
				if(sendDataList.size()>0){
					SendInfo currentSendInfo = sendDataList.get(0);
					sendDataList.remove(currentSendInfo);
				}
				dataSerialNo++;
			}
			Message msg = Message.obtain();
			msg.what = oKCommand;
			msg.obj = 0;
			oKHandler.sendMessage(msg);
		}else if(result == SERIAL_ERROR || result == SCM_SERIAL_OLD_ERROR){
			dataSerialNo = 0xFF;
		}else if(result == SCM_EXCUTE_DATA_ERROR){
			synchronized (sendDataList) {
				if(sendDataList.size()>0){
					SendInfo currentSendInfo = sendDataList.get(0);
					sendDataList.remove(currentSendInfo);
				}
				dataSerialNo++;
			}
			Message msg = Message.obtain();
			msg.what = FailCommand;
			msg.obj = 0;
			oKHandler.sendMessage(msg);
		}else if(result == USER_READ_CARD_TIMEOUT_ERROR){
			synchronized (sendDataList) {
				if(sendDataList.size()>0){
					SendInfo currentSendInfo = sendDataList.get(0);
					sendDataList.remove(currentSendInfo);
				}
				dataSerialNo++;
			}
			Message msg = Message.obtain();
			msg.what = 10010;
			msg.obj = 0;
			oKHandler.sendMessage(msg);
		}else{
			// Reached for no reply and for volume, command, SO-phrase, FB and length errors.
			SendInfo currentSendInfo = null;
			synchronized (sendDataList) {
				if(sendDataList.size()>0){
					currentSendInfo = sendDataList.get(0);
				}
			}
			if(null != currentSendInfo){
				// A communication test is not retried: the whole queue is cleared and FailCommand
				// is posted at once.
				if(currentSendInfo.sendToType == SEND_TO_TEST_COMMUCATE ){
					clearAllSendData();
					Message msg = Message.obtain();
					msg.what = FailCommand;
					msg.obj = 0;
					oKHandler.sendMessage(msg);
					return;
				}
				// Other requests are retried, and with MAX_FAILED_COUNT 2 the third failure drops
				// the request, posts FailCommand and resets the serial.
				currentSendInfo.failedCount++;
				if(currentSendInfo.failedCount> MAX_FAILED_COUNT){
					synchronized (sendDataList) {
						if(sendDataList.size()>0){
							currentSendInfo = sendDataList.get(0);
							sendDataList.remove(currentSendInfo);
						}
					}
					Message msg = Message.obtain();
					msg.what = FailCommand;
					msg.obj = 0;
					oKHandler.sendMessage(msg);
					dataSerialNo = 0xFF;
				}
			}
		}
	}
	
	private String readData() throws Exception {
		int waitCount = 0;
		receiveDataBytes = ixdevoReaderWrite.readPackage();
		while(receiveDataBytes == null ){
			// Without bNeedReadDataMoreTimes only one read is made; otherwise up to three more
			// follow 1 ms apart, and an interrupt during a wait propagates.
			if(waitCount>=MAX_WAIT_COUNT || !bNeedReadDataMoreTimes)
				break;
			Thread.sleep(1);
			waitCount++;
			receiveDataBytes = ixdevoReaderWrite.readPackage();
		}
		String response = null;
		if(receiveDataBytes!=null){
			response = bytes2HexString(receiveDataBytes);
			Log.d("CARDRERADER","response-->"+response);
		}
		return response;
	}

	private int validateData(String sourceData) {
		// Replies read in hex as length byte, serial, phrase, payload and checksum, and the
		// checksum is not verified. Short replies and length mismatches leave the default
		// DATA_ERROR.
		int result = DATA_ERROR;
		
		if (sourceData == null){
			Log.d("CARDRERADER","RECIEVE_NO_DATA_ERROR");
			result = RECIEVE_NO_DATA_ERROR;
		} else if (sourceData.length() < 6) {
			Log.d("CARDRERADER","DATA_LENTH_ERROR");
		} else {
			String currentSerial = int2HexString(dataSerialNo);
			String serial = sourceData.substring(2, 4);
			String phrase = sourceData.substring(4, 6);
			// F8 is tested before the counter, so only other phrases are counted in
			// device.testPhraseOkCount.
			if (phrase.equals(RESPONSE_SO_PHRARE_ERROR)) {
				result = SO_PHRASE_ERROR;
			} else {
				device.testPhraseOkCount++;
				if (phrase.equals (RESPONSE_PHRASE_INCREASE_VOLUME)) {
					Log.d("CARDRERADER","CHANGE_VOLUME_ERROR");
					result = CHANGE_VOLUME_ERROR;
				} else if (phrase.equals (RESPONSE_PHRASE_DECREASE_VOLUME)) {
					Log.d("CARDRERADER","CHANGE_VOLUME_ERROR");
					result = CHANGE_VOLUME_ERROR;
				} else if (phrase.equals(RESPONSE_PHRASE_SERIAL_ERROR)) {
					Log.d("CARDRERADER","SERIAL_ERROR");
					result = SERIAL_ERROR;
				}else if(phrase.equals(RESPONSE_PHRASE_COMMAND_ERROR)){
					Log.d("CARDRERADER","SCM_PHRASE_DATA_ERROR");
					result = SCM_PHRASE_DATA_ERROR;
				}else if(phrase.equals(RESPONSE_PHRASE_EXCUTE_ERROR)){
					// FB maps to USER_READ_CARD_ERROR, which handlResultForReadCard reports as
					// 10014.
					Log.d("CARDRERADER","RESPONSE_PHRASE_EXCUTE_ERROR");
					result = USER_READ_CARD_ERROR;
				} else {
					// Serial checks run only for phrases not matched above. A lower reply serial
					// is stale, and a different one is accepted only if it is FF.
					int currentSerialInt = Integer.parseInt(currentSerial,16);
					int serialInt = Integer.parseInt(serial,16);
					// E.g. with current 05, reply serial 04 is stale, 06 is SERIAL_ERROR, and 05
					// or FF go on to the phrase checks.
					if(currentSerialInt>serialInt){
						Log.d("CARDRERADER","SCM_SERIAL_OLD_ERROR");
						result = SCM_SERIAL_OLD_ERROR;
					}else if (!serial.equals(currentSerial) && !(serialInt == 255) ){
						Log.d("CARDRERADER","SERIAL_ERROR");
						result = SERIAL_ERROR;
					} else if (phrase.equals(RESPONSE_USER_READ_CARD_TIME_OUT)) {
						Log.d("CARDRERADER","RESPONSE_USER_READ_CARD_TIME_OUT");
						result = USER_READ_CARD_TIMEOUT_ERROR;
					}else if(!phrase.equals(RESPONSE_PHRASE_EXCUTE_OK)){
						Log.d("CARDRERADER","SCM_EXCUTE_DATA_ERROR");
						result = SCM_EXCUTE_DATA_ERROR;
					}else if(!sourceData.substring(0,2).equals(int2HexString(sourceData.length()/2))){
						Log.d("CARDRERADER","DATA_LENTH_ERROR");
					} else {
						// The payload excludes the three header bytes and the trailing checksum,
						// so for "0503FCAA09" it is "AA". It is passed back through the shared
						// device field, not the return value.
						String scmReturnData = sourceData.substring(6,sourceData.length()-2);
						device.cardReaderWriterReturnData = scmReturnData;
						Log.d("CARDRERADER","DATA_OK");
						device.testExuteOkCount++;
						result = DATA_OK;
					}
				}
			}
		}
		return result;
	}

	private void clearAllSendData() {
		synchronized (sendDataList) {
			while(sendDataList.size() != 0){
				sendDataList.remove(0);
			}
		}
	}
	
	public void stopSendData() {
		// Stops the reader/writer only; the background thread is not signalled.
		if(null != ixdevoReaderWrite)
			ixdevoReaderWrite.stop();
	}
	
	private int handlResult(int result) {
		int returnResult = DATA_OK;
		// No reply returns -6 before looking at the queue, so the request stays queued for the
		// next send.
		if(result == RECIEVE_NO_DATA_ERROR ){
			returnResult = -6;
			return returnResult;
		}
		SendInfo currentSendInfo = null;
		synchronized (sendDataList) {
			if(sendDataList.size()>0){
				currentSendInfo = sendDataList.get(0);
			}
		}
		// An empty queue yields NOT_INITIALIZED_ERROR, as do serial errors and every result
		// without its own branch.
		if(null == currentSendInfo){
			returnResult = NOT_INITIALIZED_ERROR;
		}else if(result == DATA_OK){
			synchronized (sendDataList) {
				if(sendDataList.size()>0){
					 currentSendInfo = sendDataList.get(0);
					sendDataList.remove(currentSendInfo);
				}
				dataSerialNo++;
			}
		}else if(result == SERIAL_ERROR || result == SCM_SERIAL_OLD_ERROR){
			dataSerialNo = 0xFF;
			returnResult = NOT_INITIALIZED_ERROR;
		}else if(result == SCM_EXCUTE_DATA_ERROR){
			synchronized (sendDataList) {
				if(sendDataList.size()>0){
					currentSendInfo = sendDataList.get(0);
					sendDataList.remove(currentSendInfo);
				}
				dataSerialNo++;
			}
			// -7 and -14 make sendDataToPinPad stop retrying, since the request is already
			// removed.
			returnResult = -7;
		}else if (result == USER_READ_CARD_TIMEOUT_ERROR) {
			synchronized (sendDataList) {
				if(sendDataList.size()>0){
					currentSendInfo = sendDataList.get(0);
					sendDataList.remove(currentSendInfo);
				}
				dataSerialNo++;
			}
			returnResult = -14;
		} else {
			returnResult = NOT_INITIALIZED_ERROR;
		}
		return returnResult;
	}

	/**
	 * Two uppercase hex characters per byte, e.g. {0x0A, (byte)0xFF} gives "0AFF"; masking with
	 * 0xFF stops negative bytes from sign-extending.
	 */
	public static String bytes2HexString(byte[] b) {
		String ret = "";
		for (int i = 0; i < b.length; i++) {
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			ret += hex;
		}
		return ret.toUpperCase();
	}

	/**
	 * Writes each element as unsigned 32-bit hex padded only to two digits, so widths vary, e.g.
	 * {5, 300} gives "05" + "12C".
	 */
	public static String int2HexString(int[] b) {
		String ret = "";
		for (int i = 0; i < b.length; i++) {
			String hex = Long.toHexString(b[i] & 0xFFFFFFFFL);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			ret += hex;
		}
		return ret.toUpperCase();
	}

	/**
	 * 将十六进制字符串转换为字节数组，每两个字符合成一个字节； 如："EF"--> 0xEF
	 * 
	 * @param src
	 *            十六进制字符串
	 * @return byte[]
	 */
	public static byte[] HexString2bytes(String src) {
		// Uppercasing lets lowercase input such as "ef" match toByte; an odd trailing character is
		// dropped.
		src = src.toUpperCase();
		byte[] ret = new byte[src.length() / 2];
		char[] tmp = src.toCharArray();
		for (int i = 0; i < src.length() / 2; i++) {
			ret[i] = (byte) (toByte(tmp[i * 2]) << 4 | toByte(tmp[i * 2 + 1]));
		}
		return ret;
	}

	/**
	 * Returns -1 for any character outside 0-9 and uppercase A-F.
	 */
	private static byte toByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	/**
	 * XOR of every byte in src as two lowercase hex digits, e.g. "04030E" gives "09". src must
	 * hold at least one byte or tmp[0] throws.
	 */
	public static String createValidateByteString(String src) {
		byte[] tmp = HexString2bytes(src);
		byte[] ret = new byte[1];
		ret[0] = tmp[0];
		for (int i = 1; i <= tmp.length - 1; i++) {
			ret[0] = (byte) ((ret[0] ^ tmp[i]) & 0xFF);
		}
		String hex = Integer.toHexString(ret[0] & 0xFF);
		if (hex.length() == 1) {
			hex = '0' + hex;
		}
		return hex;
	}

	/**
	 * The 0xFFFFFFFF mask leaves an int unchanged, and odd-length output gets a leading zero, e.g.
	 * 5 gives "05", 256 gives "0100" and -1 gives "FFFFFFFF".
	 */
	public static String int2HexString(int i) {
		String str = Integer.toHexString(i & 0xFFFFFFFF);
		if (str.length() % 2 == 1) {
			str = '0' + str;
		}
		return str.toUpperCase();
	}

	/**
	 * Left-pads with '0' (byte 48) up to totalLenth, or keeps only the rightmost totalLenth
	 * characters, e.g. ("1A",4) gives "001A" and ("12345",4) gives "2345".
	 */
	public static String paddingHexStringWithLength(String hexStr, int totalLenth) {
		byte[] c = new byte[totalLenth];
		Arrays.fill(c, (byte) 48);
		String tmpStr = new String(c);
		String returnStr = tmpStr + hexStr;
		returnStr = returnStr.substring(returnStr.length() - totalLenth,
				returnStr.length());
		return returnStr.toUpperCase();
	}
	
	/**
	 * Handles one request per pass until exit is called or an exception escapes. The head is
	 * peeked, not removed; the handler methods decide whether it is dropped or resent on the next
	 * pass.
	 */
	class CommunicateToSCMThread extends Thread {
		/**
		 * volatile so exit and waitExit, called from other threads, see the values run uses.
		 */
		private volatile boolean contineReadData = true;
		private volatile boolean exited = false;

		public CommunicateToSCMThread() {

		}

		public void exit() {
			this.contineReadData = false;
		}

		/**
		 * Busy-waits in 1 ms steps until run sets exited, which happens only after its loop ends.
		 */
		public void waitExit() {
			while (!exited) {
				try {
					Thread.sleep(1);
				} catch (Exception E) {
				}
			}
		}

		@Override
		public void run() {
			try {
				while (contineReadData) {
					// Idles 100 ms when empty; the head is re-read under the lock below because
					// another thread may clear the list in between.
					if(sendDataList.size() == 0){
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
					SendInfo currentSendInfo = null;
					synchronized (sendDataList) {
						if(sendDataList.size()>0)
							currentSendInfo = sendDataList.get(0);
					}
					if(null == currentSendInfo)
						continue;
					int commandType = currentSendInfo.sendToType;
					Handler oKHandler = currentSendInfo.handler;
					// The handlResult methods post these fields, so they must be set before any
					// handler runs.
					oKCommand = currentSendInfo.cardOKCommand;
					FailCommand = currentSendInfo.cardFailCommand;
					int validateDataResult;
					String responseData = null;
					// Holding device.changeVolumeLock only while writing serializes the write with
					// other code locking that object; the read happens outside it.
					synchronized(device.changeVolumeLock)
					{
						sendData();
					}
					responseData = readData();
					validateDataResult = validateData(responseData);
					while(validateDataResult == SCM_SERIAL_OLD_ERROR){
						responseData = readData();
						validateDataResult = validateData(responseData);
					}
					// Card reads can take three reply stages: the command reply, then readCard if
					// its payload was empty, then getReadCardData if that payload was empty too.
					if(commandType == SEND_TO_CARDREADER){
						if(validateDataResult == DATA_OK){
							if(device.cardReaderWriterReturnData.length()>0){
								Message msg = Message.obtain();
								msg.what = oKCommand;
								msg.obj = 0;
								oKHandler.sendMessage(msg);
								// On this path the head is removed only by clearing the whole
								// queue.
								clearAllSendData();
								continue;
							}else{
								responseData = readCard();
								validateDataResult = validateData(responseData);
								handlResultForReadCard(oKHandler,validateDataResult);
								if(validateDataResult == DATA_OK){
									if(device.cardReaderWriterReturnData.length()==0){
										responseData = getReadCardData();
										validateDataResult = validateData(responseData);
										handlResultForGetCardData(oKHandler,validateDataResult);
									}else{
										clearAllSendData();
									}
								}else{
									clearAllSendData();
								}
								continue;
							}
						}else{
							// A failed first card-read reply is handled like any other request,
							// retries included.
							handlResult(oKHandler,validateDataResult);
						}
					}else{
						handlResult(oKHandler,validateDataResult);
					}
				}
			} catch (Exception E2) {
				// Any exception ends the loop; a later sendData then starts a new thread because
				// this one is no longer alive.
				E2.printStackTrace();
			}
			exited = true;
		}
	}
}
