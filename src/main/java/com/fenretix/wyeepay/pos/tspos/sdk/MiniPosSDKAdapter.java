/*
 * Runs scripted command exchanges with a card terminal over Bluetooth and relays some of the
 * terminal's packets to a server. Each public command method fills mPacketList with steps: frames
 * to send, and empty slots that wait for a reply. It then resets miStep and calls
 * sendMessageToMpos, which sends consecutive send steps back-to-back. receviceMessageFromMpos
 * fills reply slots or forwards 8583 data through MiniPosDriverInterface.WriteServer, and
 * receivePOSP8583Packet turns the server reply into the next frame. When the last step is sent,
 * collected parameter data is decoded and posted to the Handler, and the watchdog thread posts
 * code 6 when a reply window elapses. mPosOperationType is the shared busy flag, where zero means
 * idle, and MiniPosSDKAdapterInit must run before any command.
 */
package com.fenretix.wyeepay.pos.tspos.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenretix.wyeepay.pos.tspos.bluetooth.BluetoothService;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class MiniPosSDKAdapter
{
	/**
	 * Obtained in MiniPosSDKAdapterInit; only DeviceClose uses this reference, since frames go out
	 * through the static BluetoothService.sendMessageHandle.
	 */
	private BluetoothService mBluetoothService;
	/**
	 * Step script of the running command; receive steps are filled in place, and
	 * receivePOSP8583Packet may replace a placeholder send step.
	 */
	private List<MiniPosPacket> mPacketList = new ArrayList<MiniPosPacket>();
	/**
	 * Index of the step being sent or awaited; it only moves forward within one command and
	 * returns to 0 in MiniPosSDKDataInit.
	 */
	private int miStep = 0;
	/**
	 * Receives every result: what is the operation type, arg1 is 0 for success, 1 for error or bad
	 * input, and 6 for timeout or send failure, and obj holds the payload.
	 */
	private Handler mHandler;
	/**
	 * Operation code of the running command as set by each command method (1, 2, 3, 4, 5, 9, 20,
	 * 98 or 99); 0 means idle, and isReady and the watchdog both test it.
	 */
	private int mPosOperationType = 0;
	private static MiniPosSDKAdapter mMiniPosSDKAdapter;
	/**
	 * Filled from a receive step whose packet reports isPosParamData, and decoded into the Handler
	 * result only when the final step is sent.
	 */
	private byte[] mBytePosParamData;// 缓冲区
	private int mBytePosParamDataLen;// 缓冲区长度
	/**
	 * Copy of the last device-originated server packet of at least 50 bytes; a shorter packet
	 * causes this copy to be written to the server instead.
	 */
	private byte[] packetdataLastAIDok = null; // 上一次写入的aid数据包  当违规包返回需要重新下载
	// 以下数据
	private byte[] packetdataShake = new byte[]
	{};
	/**
	 * Fixed frames shared by all command scripts, placed at their handshake and confirmation
	 * steps.
	 */
	private byte[] packetdataAnsConfirm = new byte[]
	{};
	private byte[] packetdataAnsDataConfirm = new byte[]
	{};
	private byte[] packetdataSendConfirm = new byte[]
	{};
	/**
	 * Watchdog started by MiniPosSDKAdapterInit and stopped by DeviceClose or by an interrupt.
	 */
	private Thread mBTTreatTimeThread;// 处理回应超时的线程
	/**
	 * Stamped on every send and on each reset; the watchdog measures timeouts from this value.
	 */
	private long mSendBTPacketTime = 0;// 接收、发送蓝牙的时间
	/**
	 * Refreshed by the watchdog on every pass while busy, so its difference from mSendBTPacketTime
	 * is the time since the last send.
	 */
	private long mReciveBTPacketTime = 0;// 接收、发送蓝牙的时间
	private long mBTTimeOutPeriod = 60 * 1000;// 等待蓝牙回应的时间
	// 特殊命令，如DeviceInfo
	private long mBTTimeOutPeriodForGetInfo = 5 * 1000;// 等待蓝牙回应的时间
	/**
	 * Cleared by DeviceClose to end the watchdog loop.
	 */
	private boolean mLoopBTTreatTimeThread = true;
	/**
	 * True while a packet is with the server; receviceMessageFromMpos drops all Bluetooth data
	 * until receivePOSP8583Packet clears it.
	 */
	private boolean isWaitPOSPReturn = false;// 特殊指令
	/**
	 * Decoded text from the terminal is compared with each entry, and a match turns the result
	 * into an error.
	 */
	private String[] mErrCode =
	{ "", "", "", "", "", "", "", "", "", "", "", "", "", "" };// 错误，需要处理
	/**
	 * Set when a received frame has 0x05 at byte 9; the next server reply then goes straight to
	 * Bluetooth instead of into the step script.
	 */
	private boolean isMposSendPosp = false;
	/**
	 * Once set, receive slots are no longer filled, and a frame marked 0x02 resets the session.
	 */
	private boolean isStartDownAID = false;// 下载aid的时候 需要把遗留的数据丢弃

	/**
	 * Lazily creates the shared adapter on the first call and returns that same instance
	 * afterwards.
	 */
	public static MiniPosSDKAdapter getInstance()
	{
		if (mMiniPosSDKAdapter == null)
		{
			mMiniPosSDKAdapter = new MiniPosSDKAdapter();
		}
		return mMiniPosSDKAdapter;
	}

	private MiniPosSDKAdapter()
	{
	}

	/**
	 * Binds the Bluetooth service and result Handler, resets the session, and replaces the
	 * watchdog so only one loop runs.
	 */
	public void MiniPosSDKAdapterInit(Context context, Handler handler)
	{
		mBluetoothService = BluetoothService.getInstance(context);
		mHandler = handler;
		MiniPosSDKDataInit();
		// The interrupt makes the old thread's sleep throw, and its catch returns, so the old loop
		// ends instead of running beside the new one.
		if (mBTTreatTimeThread != null)
		{
			mBTTreatTimeThread.interrupt();
			mBTTreatTimeThread = null;
		}
		// Must be re-armed here because DeviceClose leaves it false, which would stop the new
		// thread at once.
		mLoopBTTreatTimeThread = true;
		mBTTreatTimeThread = new BTTreatTimeThread();
		mBTTreatTimeThread.start();
	}

	/**
	 * Returns the adapter to idle: empties the script, drops parameter data and clears every flag.
	 * Callers use it after a result, an error, a timeout or a close.
	 */
	private void MiniPosSDKDataInit()
	{
		mPacketList.clear();
		miStep = 0;
		mBytePosParamData = null;
		mBytePosParamDataLen = 0;
		mPosOperationType = 0;
		// a new command starts its wait from now, not from the last packet of the one before
		mSendBTPacketTime = System.currentTimeMillis();
		isMposSendPosp = false;// mpos返回的是posp
		isStartDownAID = false;
		isWaitPOSPReturn = false;
	}

	/**
	 * Returns 0 when no command is in progress.
	 */
	public int MiniPosSDKGetCurrentSessionType()
	{
		return mPosOperationType;
	}

	/**
	 * Stops the watchdog loop flag before resetting, so the thread cannot post a timeout for a
	 * session that is being torn down.
	 */
	public void DeviceClose()
	{
		mLoopBTTreatTimeThread = false;// 停下线程
		MiniPosSDKDataInit();
		if (mBluetoothService != null)
		{
			mBluetoothService.stop();// 关闭通信接口
		}
		if (mBTTreatTimeThread != null)
		{
			mBTTreatTimeThread.interrupt();
			mBTTreatTimeThread = null;
		}
	}

	/**
	 * Casts data to a string list and reads one entry only when the list has exactly three
	 * elements. Branches are checked in order, so a later match overwrites param; any exception,
	 * such as data not being a list, returns what param already holds.
	 */
	public String MiniPosSDKGetDeviceInfo(Object data, String key)
	{
		List<String> arrs = (ArrayList<String>) data;
		String param = "";
		try
		{
			if (arrs.size() == 3)
			{
				if (key.equals(""))
				{
					param = arrs.get(0);
				}
				if (key.equals(""))
				{
					param = arrs.get(1);
				}
				if (key.equals(""))
				{
					param = arrs.get(2);
				}
			}
			return param;
		} catch (Exception ex)
		{
			return param;
		}
	}

	/**
	 * Treats the list as alternating key and value: it finds the first element equal to key and
	 * returns the element after it. For example, ["A","1","B","2"] with key "B" gives "2"; a key
	 * in the last position, or no match, gives the initial value.
	 */
	public String MiniPosSDKGetParam(Object data, String key)
	{
		String param = "";
		try
		{
			List<String> arrs = (ArrayList<String>) data;
			for (int iCount = 0; iCount < arrs.size(); iCount++)
			{
				if (arrs.get(iCount).equals(key))
				{
					if (iCount + 1 < arrs.size())
					{
						param = arrs.get(iCount + 1);
					}
					break;
				}
			}
			// For this key the answer is replaced by the leading decimal digits of a second
			// lookup, so "120.50" becomes "120"; characters 48 to 57 are '0' to '9', and the first
			// other character ends the loop by pushing iCount to the end.
			if (key.equals(""))
			{
				String AmountABC = MiniPosSDKGetParam(data, "");
				// 只保留开头的数字部分
				String strType = "";
				for (int iCount = 0; iCount < AmountABC.length(); iCount++)
				{
					if ((AmountABC.charAt(iCount) >= 48) && (AmountABC.charAt(iCount) <= 57))
					{
						strType = strType + AmountABC.charAt(iCount);
					} else
					{
						iCount = AmountABC.length();// 不给看了，已经完了
					}
				}
				param = strType;
			}
		} catch (Exception ex)
		{
			return param;
		}
		return param;
	}

	/**
	 * Sends the handshake, waits for two replies, then sends the confirmation and a request frame
	 * back-to-back. It then waits for two more replies and sends the final confirmation, which
	 * triggers the result. The watchdog allows this type only 5 seconds per step.
	 */
	public void MiniPosSDKGetDeviceInfoCMD()
	{
		if (isReady(false))
		{
			mPosOperationType = 2;
			// 以下数据
			mPacketList.add(new MiniPosPacket(packetdataShake, true, false));
			mPacketList.add(new MiniPosPacket(null, false, false));
			mPacketList.add(new MiniPosPacket(null, false, false));
			mPacketList.add(new MiniPosPacket(packetdataAnsConfirm, true, false));

			mPacketList.add(new MiniPosPacket(new byte[]
			{}, true, false));

			mPacketList.add(new MiniPosPacket(null, false, false));
			mPacketList.add(new MiniPosPacket(null, false, true));
			mPacketList.add(new MiniPosPacket(packetdataAnsDataConfirm, true, false));
			// The list must be complete before sending, because sendMessageToMpos decides from the
			// next step whether to keep chaining.
			miStep = 0;
			sendMessageToMpos();
		}
	}

	/**
	 * Type 98 ends on a send step, and the final-step branch skips types equal to 98. The Handler
	 * therefore gets no message; the adapter only returns to idle.
	 */
	public void MiniPosSDKDownPro()
	{
		if (isReady(false))
		{
			mPosOperationType = 98;
			// 以下数据
			mPacketList.add(new MiniPosPacket(packetdataShake, true, false));
			mPacketList.add(new MiniPosPacket(null, false, false));
			mPacketList.add(new MiniPosPacket(null, false, false));
			mPacketList.add(new MiniPosPacket(packetdataAnsConfirm, true, false));

			// Builds the command frame from its fields (sequence 4, type 0, property 3);
			// CreatePacket serializes them into the bytes that are later sent.
			MiniPosPacket p1 = new MiniPosPacket(true, false);
			byte[] PacketSequence =
			{ 4 };
			p1.setPacketSequence(PacketSequence);
			byte[] PacketType =
			{ 0 };
			p1.setPacketType(PacketType);
			String strPacketDataInstruct = "";
			p1.setPacketDataInstruct(strPacketDataInstruct.getBytes());
			String strPacketDataOtherData = "";
			p1.setPacketDataOtherData(strPacketDataOtherData.getBytes());
			byte[] PacketDataProperty =
			{ 3 };
			p1.setPacketDataProperty(PacketDataProperty);
			p1.CreatePacket();
			mPacketList.add(p1);

			miStep = 0;
			sendMessageToMpos();
		}
	}

	/**
	 * Only key2 goes into the payload. Type 20 uses the 5-second watchdog window, and its final
	 * parameter data is shortened by 6 bytes before decoding.
	 */
	public void MiniPosSDKUploadParam(String key1, String key2)
	{
		if (isReady(false))
		{
			mPosOperationType = 20;
			// 以下数据
			mPacketList.add(new MiniPosPacket(packetdataShake, true, false));
			mPacketList.add(new MiniPosPacket(null, false, false));
			mPacketList.add(new MiniPosPacket(null, false, false));
			mPacketList.add(new MiniPosPacket(packetdataAnsConfirm, true, false));

			MiniPosPacket p1 = new MiniPosPacket(true, false);
			byte[] PacketSequence =
			{ 4 };
			p1.setPacketSequence(PacketSequence);
			byte[] PacketType =
			{ 0 };
			p1.setPacketType(PacketType);
			String strPacketDataInstruct = "";
			p1.setPacketDataInstruct(strPacketDataInstruct.getBytes());
			String strPacketDataOtherData = "";
			String strtext = "";
			strtext = strtext + key2 + "";
			strPacketDataOtherData = strPacketDataOtherData + strtext;
			p1.setPacketDataOtherData(strPacketDataOtherData.getBytes());
			byte[] PacketDataProperty =
			{ 3 };
			p1.setPacketDataProperty(PacketDataProperty);
			p1.CreatePacket();
			mPacketList.add(p1);

			mPacketList.add(new MiniPosPacket(null, false, false));
			mPacketList.add(new MiniPosPacket(null, false, true));
			mPacketList.add(new MiniPosPacket(packetdataAnsDataConfirm, true, false));
			miStep = 0;
			sendMessageToMpos();
		}
	}

	/**
	 * key2 and key3 are concatenated into the payload; key1 is not used.
	 */
	public void MiniPosSDKDownParam(String key1, String key2, String key3)
	{
		if (isReady(false))
		{
			mPosOperationType = 9;
			// 以下数据
			mPacketList.add(new MiniPosPacket(packetdataShake, true, false));
			mPacketList.add(new MiniPosPacket(null, false, false));
			mPacketList.add(new MiniPosPacket(null, false, false));
			mPacketList.add(new MiniPosPacket(packetdataAnsConfirm, true, false));

			MiniPosPacket p1 = new MiniPosPacket(true, false);
			byte[] PacketSequence =
			{ 4 };
			p1.setPacketSequence(PacketSequence);
			byte[] PacketType =
			{ 0 };
			p1.setPacketType(PacketType);
			String strPacketDataInstruct = "";
			p1.setPacketDataInstruct(strPacketDataInstruct.getBytes());
			String strPacketDataOtherData = "";
			String strtext = "";
			strtext = strtext + key2 + key3 + "";
			strPacketDataOtherData = strPacketDataOtherData + strtext;
			p1.setPacketDataOtherData(strPacketDataOtherData.getBytes());
			byte[] PacketDataProperty =
			{ 3 };
			p1.setPacketDataProperty(PacketDataProperty);
			p1.CreatePacket();
			mPacketList.add(p1);

			mPacketList.add(new MiniPosPacket(null, false, false));
			mPacketList.add(new MiniPosPacket(null, false, true));
			mPacketList.add(new MiniPosPacket(packetdataAnsDataConfirm, true, false));

			miStep = 0;
			sendMessageToMpos();
		}
	}

	/**
	 * The four-argument slot marks the reply that is forwarded to the server. After it come the
	 * send-confirm frame, a null send placeholder that receivePOSP8583Packet replaces with the
	 * server reply, a reply slot and the final confirmation. Indexed, these steps are 6 for the
	 * forwarded reply, 7 for the confirm, 8 for the placeholder, 9 for the reply and 10 for the
	 * final frame.
	 */
	public void MiniPosSDKPosLogin()
	{
		if (isReady(false))
		{
			mPosOperationType = 1;
			// 以下数据
			mPacketList.add(new MiniPosPacket(packetdataShake, true, false));
			mPacketList.add(new MiniPosPacket(null, false, false));
			mPacketList.add(new MiniPosPacket(null, false, false));
			mPacketList.add(new MiniPosPacket(packetdataAnsConfirm, true, false));

			MiniPosPacket p1 = new MiniPosPacket(true, false);
			byte[] PacketSequence =
			{ 4 };
			p1.setPacketSequence(PacketSequence);
			byte[] PacketType =
			{ 0 };
			p1.setPacketType(PacketType);
			String strPacketDataInstruct = "";
			p1.setPacketDataInstruct(strPacketDataInstruct.getBytes());
			String strPacketDataOtherData = "";

			p1.setPacketDataOtherData(strPacketDataOtherData.getBytes());
			byte[] PacketDataProperty =
			{ 3 };
			p1.setPacketDataProperty(PacketDataProperty);
			p1.CreatePacket();

			mPacketList.add(p1);

			mPacketList.add(new MiniPosPacket(null, false, false));
			mPacketList.add(new MiniPosPacket(null, false, true, true));

			mPacketList.add(new MiniPosPacket(packetdataSendConfirm, true, false));
			mPacketList.add(new MiniPosPacket(null, true, false));
			mPacketList.add(new MiniPosPacket(null, false, true));
			mPacketList.add(new MiniPosPacket(packetdataAnsDataConfirm, true, false));

			miStep = 0;
			sendMessageToMpos();
		}
	}

	/**
	 * The payload is key1 followed by key3, and key2 is not used. The script has the same
	 * server-relay shape as login.
	 */
	public void MiniPosSDKSaleTradeCMD(String key1, String key2, String key3)
	{
		if (isReady(false))
		{
			mPosOperationType = 3;
			// 以下数据
			mPacketList.add(new MiniPosPacket(packetdataShake, true, false));
			mPacketList.add(new MiniPosPacket(null, false, false));
			mPacketList.add(new MiniPosPacket(null, false, false));
			mPacketList.add(new MiniPosPacket(packetdataAnsConfirm, true, false));

			MiniPosPacket p1 = new MiniPosPacket(true, false);
			byte[] PacketSequence =
			{ 4 };
			p1.setPacketSequence(PacketSequence);
			byte[] PacketType =
			{ 0 };
			p1.setPacketType(PacketType);
			String strPacketDataInstruct = "";
			p1.setPacketDataInstruct(strPacketDataInstruct.getBytes());
			String strPacketDataOtherData = "";
			String strtext = "";
			strtext = strtext + key1 + key3 + "";
			strPacketDataOtherData = strPacketDataOtherData + strtext;
			p1.setPacketDataOtherData(strPacketDataOtherData.getBytes());
			byte[] PacketDataProperty =
			{ 3 };
			p1.setPacketDataProperty(PacketDataProperty);
			p1.CreatePacket();
			p1.getPacketData();

			mPacketList.add(p1);

			mPacketList.add(new MiniPosPacket(null, false, false));
			mPacketList.add(new MiniPosPacket(null, false, true, true));

			mPacketList.add(new MiniPosPacket(packetdataSendConfirm, true, false));
			mPacketList.add(new MiniPosPacket(null, true, false));
			mPacketList.add(new MiniPosPacket(null, false, true));
			mPacketList.add(new MiniPosPacket(packetdataAnsDataConfirm, true, false));

			miStep = 0;

			sendMessageToMpos();
		}
	}

	/**
	 * The command frame uses sequence 19 instead of 4, and the payload is key1 followed by key2.
	 */
	public void MiniPosSDKVoidSaleTradeCMD(String key1, String key2, String key3)
	{
		if (isReady(false))
		{
			mPosOperationType = 4;

			// 以下数据
			mPacketList.add(new MiniPosPacket(packetdataShake, true, false));
			mPacketList.add(new MiniPosPacket(null, false, false));
			mPacketList.add(new MiniPosPacket(null, false, false));
			mPacketList.add(new MiniPosPacket(packetdataAnsConfirm, true, false));

			MiniPosPacket p1 = new MiniPosPacket(true, false);
			byte[] PacketSequence =
			{ 19 };
			p1.setPacketSequence(PacketSequence);
			byte[] PacketType =
			{ 0 };
			p1.setPacketType(PacketType);
			String strPacketDataInstruct = "";
			p1.setPacketDataInstruct(strPacketDataInstruct.getBytes());
			String strPacketDataOtherData = "";
			String strtext = "";
			strtext = strtext + key1 + key2 + "";
			strPacketDataOtherData = strPacketDataOtherData + strtext;
			p1.setPacketDataOtherData(strPacketDataOtherData.getBytes());
			byte[] PacketDataProperty =
			{ 3 };
			p1.setPacketDataProperty(PacketDataProperty);
			p1.CreatePacket();
			p1.getPacketData();

			mPacketList.add(p1);

			mPacketList.add(new MiniPosPacket(null, false, false));
			mPacketList.add(new MiniPosPacket(null, false, true, true));

			mPacketList.add(new MiniPosPacket(packetdataSendConfirm, true, false));
			mPacketList.add(new MiniPosPacket(null, true, false));
			mPacketList.add(new MiniPosPacket(null, false, true));
			mPacketList.add(new MiniPosPacket(packetdataAnsDataConfirm, true, false));

			miStep = 0;
			sendMessageToMpos();
		}
	}

	/**
	 * Same server-relay script as login, with an empty payload and type 5.
	 */
	public void MiniPosSDKQuery()
	{
		if (isReady(false))
		{
			mPosOperationType = 5;

			// 以下数据
			mPacketList.add(new MiniPosPacket(packetdataShake, true, false));
			mPacketList.add(new MiniPosPacket(null, false, false));
			mPacketList.add(new MiniPosPacket(null, false, false));
			mPacketList.add(new MiniPosPacket(packetdataAnsConfirm, true, false));

			MiniPosPacket p1 = new MiniPosPacket(true, false);
			byte[] PacketSequence =
			{ 4 };
			p1.setPacketSequence(PacketSequence);
			byte[] PacketType =
			{ 0 };
			p1.setPacketType(PacketType);
			String strPacketDataInstruct = "";
			p1.setPacketDataInstruct(strPacketDataInstruct.getBytes());
			String strPacketDataOtherData = "";
			p1.setPacketDataOtherData(strPacketDataOtherData.getBytes());
			byte[] PacketDataProperty =
			{ 3 };

			p1.setPacketDataProperty(PacketDataProperty);
			p1.CreatePacket();
			p1.getPacketData();

			mPacketList.add(p1);

			mPacketList.add(new MiniPosPacket(null, false, false));
			mPacketList.add(new MiniPosPacket(null, false, true, true));

			mPacketList.add(new MiniPosPacket(packetdataSendConfirm, true, false));
			mPacketList.add(new MiniPosPacket(null, true, false));
			mPacketList.add(new MiniPosPacket(null, false, true));
			mPacketList.add(new MiniPosPacket(packetdataAnsDataConfirm, true, false));

			miStep = 0;
			sendMessageToMpos();
		}
	}

	/**
	 * Uses isReady(true), so it is accepted only while another command (not reset) is running.
	 * That run's script is discarded and this one replaces it; the result is always reported with
	 * arg1 0.
	 */
	public void MiniPosSDKReset()
	{

		if (isReady(true))
		{
			mPosOperationType = 99;

			// 以下数据
			mPacketList.add(new MiniPosPacket(packetdataShake, true, false));
			mPacketList.add(new MiniPosPacket(null, false, false));
			mPacketList.add(new MiniPosPacket(null, false, false));
			mPacketList.add(new MiniPosPacket(packetdataAnsConfirm, true, false));

			MiniPosPacket p1 = new MiniPosPacket(true, false);
			byte[] PacketSequence =
			{ 4 };
			p1.setPacketSequence(PacketSequence);
			byte[] PacketType =
			{ 0 };
			p1.setPacketType(PacketType);
			String strPacketDataInstruct = "";
			p1.setPacketDataInstruct(strPacketDataInstruct.getBytes());
			String strPacketDataOtherData = "";
			p1.setPacketDataOtherData(strPacketDataOtherData.getBytes());
			byte[] PacketDataProperty =
			{ 3 };
			p1.setPacketDataProperty(PacketDataProperty);
			p1.CreatePacket();

			mPacketList.add(p1);

			mPacketList.add(new MiniPosPacket(null, false, false));
			mPacketList.add(new MiniPosPacket(null, false, true));
			mPacketList.add(new MiniPosPacket(packetdataAnsDataConfirm, true, false));

			miStep = 0;
			sendMessageToMpos();
		}
	}

	/**
	 * With false, it accepts only when idle; with true, it accepts only when busy with a type
	 * other than 99. Acceptance resets the session, and refusal leaves state unchanged and posts
	 * nothing. For example, during a sale (type 3), false returns false and true returns true.
	 */
	private boolean isReady(boolean isAlreadyWakeMPOS)
	{
		boolean isMposReady = false;
		if (isAlreadyWakeMPOS == true)// 已经唤醒
		{
			if (mPosOperationType != 99 && mPosOperationType != 0)// 有在操作
			{
				MiniPosSDKDataInit();
				isMposReady = true;
			}
		} else
		{
			if (mPosOperationType == 0)// 停留
			{
				MiniPosSDKDataInit();
				isMposReady = true;
			}
		}
		return isMposReady;
	}

	/**
	 * Builds a fresh Message for each post, because a Message cannot be queued twice; mHandler
	 * must already be set by MiniPosSDKAdapterInit.
	 */
	private void miniPosSdkSendMessageToHandler(int SendType, int CmdResult, Object obj)
	{
		Message msg = new Message();
		msg.what = SendType;
		msg.obj = obj;
		msg.arg1 = CmdResult;
		mHandler.sendMessage(msg);
	}

	/**
	 * Sends the current step, marks it done and stamps the send time. If it was the last step, it
	 * decodes and posts the result and then resets. Otherwise it advances, and recurses while the
	 * next step is an unsent send step, so it stops at the first reply slot.
	 */
	private void sendMessageToMpos()// 发送给mpos
	{
		try
		{
			mSendBTPacketTime = System.currentTimeMillis();
			HexByteToHexStr(mPacketList.get(miStep).getPacketByte(), mPacketList.get(miStep).getPacketByte().length);// test
			BluetoothService.sendMessageHandle(mPacketList.get(miStep).getPacketByte());
			mPacketList.get(miStep).setDone();// 已发送
			if (mPacketList.size() - 1 == miStep)
			{
				if (mPosOperationType != 98)
				{
					int iDataLen = mBytePosParamDataLen;
					// Type 20 excludes its last 6 bytes from the decoded fields, though
					// StrDataTemp still covers the full length.
					if (mPosOperationType == 20)
					{
						iDataLen -= 6;
					}
					String StrDataTemp = HexByteToHexStr(mBytePosParamData, mBytePosParamDataLen);
					String StrData = HexByteToHexStr(mBytePosParamData, iDataLen);
					String[] strr = StrData.split("");
					List<Object> strExchanged = new ArrayList<Object>();
					boolean isErr = false;// 错误指示
					for (int iCount = 0; iCount < strr.length; iCount++)
					{
						// The sixth field loses its last two hex characters, which is one byte,
						// before decoding; "3132FF" decodes from "3132" to "12".
						if (iCount == 5)// 第6段去掉最后两个字符
						{
							strExchanged.add(HexStrToStr(strr[iCount].substring(0, strr[iCount].length() - 2)));
						} else
						{
							strExchanged.add(HexStrToStr(strr[iCount]));
						}
						// 检查是否是错误
						for (int i = 0; i < mErrCode.length; i++)
						{
							if (HexStrToStr(strr[iCount]).equals(mErrCode[i]))
							{
								i = mErrCode.length;// 不给看了，已经完了
								iCount = strr.length;
								isErr = true;
							}
						}
					}

					// Reset results always report 0 with one extra element appended; other types
					// report 1 when an error field matched, and 0 otherwise.
					if (mPosOperationType != 99)
					{
						if (isErr == true)
						{
							miniPosSdkSendMessageToHandler(mPosOperationType, 1, strExchanged);
						} else
						{
							miniPosSdkSendMessageToHandler(mPosOperationType, 0, strExchanged);
						}
					} else
					{
						strExchanged.add("");
						miniPosSdkSendMessageToHandler(mPosOperationType, 0, strExchanged);
					}
				}
				// Clearing here makes the adapter idle, so the next command passes isReady(false).
				MiniPosSDKDataInit();
			} else
			{
				// A reply slot halts the chain here until receviceMessageFromMpos fills it.
				miStep++;
				// 做一下安全检查
				if ((miStep <= mPacketList.size()) && (mPacketList.get(miStep).isSend() == true) && (mPacketList.get(miStep).isDone() == false))// 已发送
				{
					sendMessageToMpos();
				}
			}
		} catch (Exception e)
		{
			// Any failure while sending or decoding, including an index past the script's end, is
			// reported as code 6 and ends the session.
			miniPosSdkSendMessageToHandler(mPosOperationType, 6, "");
			MiniPosSDKDataInit();
		}
	}

	/**
	 * Handles data from the terminal only while a command runs and no server reply is pending. A
	 * buffer is split into at most two frames. Each frame is then checked for error text,
	 * forwarded to the server, or parsed into the current reply slot.
	 */
	public void receviceMessageFromMpos(byte[] buff, int buffLen)// 收到mpos发出的数据
	{
		try
		{
			// Inputs longer than these 2048-byte buffers are rejected below, so the copy loop
			// cannot overrun them.
			byte[] bytedata1New = new byte[2048];// 所有的指令都不可能超过2048
			byte[] bytedata2New = new byte[2048];
			if ((mPosOperationType != 0) && (isWaitPOSPReturn == false))// 不允许读取
			{
				// Missing, too short or oversized input ends the session with code 1.
				if (buff == null || buffLen < 3 || buffLen > buff.length || buffLen > bytedata1New.length)
				{
					miniPosSdkSendMessageToHandler(mPosOperationType, 1, "");
					MiniPosSDKDataInit();
					return;
				}
				mReciveBTPacketTime = System.currentTimeMillis();
				String strBuffer = HexByteToHexStr(buff, buffLen);
				byte bByteTemp = 0;
				int iTotalDataLen = 0;
				int i04CountInOnataTemp = 0;
				int iDataTotalLen1New = 0, iDataTotalLen2New = 0;
				// iTotalDataLen counts each run of exactly three 0x04 bytes that is followed by
				// another byte. Bytes read while it equals 2 go to the second buffer, and all
				// others to the first. If no run is found, the frame loop below runs zero times
				// and the data is ignored.
				for (int iCount = 0; iCount < buffLen; iCount++)
				{
					if (i04CountInOnataTemp == 3)
					{
						iTotalDataLen++;// 表示第二个数据包正在开始计算。
						// 拼接bytedata2New
					}
					bByteTemp = buff[iCount];
					if (bByteTemp == 0x04)
					{
						i04CountInOnataTemp++;
					} else
					{
						i04CountInOnataTemp = 0;
					}
					if (iTotalDataLen == 2)// 第二个里面啦
					{
						// The offset of 3 leaves room for the three 0x04 bytes written at the
						// front of the second frame below.
						bytedata2New[iCount - iDataTotalLen1New + 3] = buff[iCount];
						iDataTotalLen2New++;
					} else
					{
						bytedata1New[iCount] = buff[iCount];
						iDataTotalLen1New++;
					}
				}
				// 去掉收尾
				bytedata1New[iDataTotalLen1New - 3] = 0;
				bytedata1New[iDataTotalLen1New - 2] = 0;
				bytedata1New[iDataTotalLen1New - 1] = 0;
				iDataTotalLen1New -= 3;
				bytedata2New[0] = 0x04;
				bytedata2New[1] = 0x04;
				bytedata2New[2] = 0x04;
				iDataTotalLen2New += 3;
				List<Object> byteDataNew = new ArrayList<Object>();
				byteDataNew.add(bytedata1New);
				byteDataNew.add(bytedata2New);
				List<Object> byteDataLenNew = new ArrayList<Object>();
				byteDataLenNew.add(iDataTotalLen1New);
				byteDataLenNew.add(iDataTotalLen2New);
				for (int iCount = 0; iCount < iTotalDataLen; iCount++)
				{
					boolean isErr = false;
					MiniPosPacket p1 = new MiniPosPacket((byte[]) byteDataNew.get(iCount), false, false);// 只接收
					// The frame's parameter bytes are its length minus 12. The error text leaves
					// out 2 more bytes, so a 30-byte frame gives 18 bytes in str and decodes 16
					// for the check.
					String str = HexByteToHexStr(p1.getPacketParamData(), (int) byteDataLenNew.get(iCount) - 12);// 错误代码 最后检验的2位只保留一位
					String strEx = HexByteToHexStr(p1.getPacketParamData(), ((int) byteDataLenNew.get(iCount) - 12) - 2);// 错误代码 最后检验的2位只保留一位
					String strExchanged = HexStrToStr(strEx);
					// 检查是否是错误
					for (int i = 0; i < mErrCode.length; i++)
					{
						if (strExchanged.contains(mErrCode[i]))
						{
							i = mErrCode.length;
							iCount = iTotalDataLen;
							isErr = true;
						}
					}
					// An error ends the whole buffer: the decoded text is posted with code 1 and
					// the session resets.
					if (isErr == true) // 检查是否是错误 需要抛出
					{
						miniPosSdkSendMessageToHandler(mPosOperationType, 1, strExchanged);
						MiniPosSDKDataInit();
					} else
					{
						// mpos返回的是posp
						if (((byte[]) byteDataNew.get(iCount))[9] == 0x05)
						{
							isMposSendPosp = true;
						}
						// 需要重新下载
						boolean isNeedDownAIDAgain = false;
						if (((byte[]) byteDataNew.get(iCount))[9] == 0x02)
						{
							isNeedDownAIDAgain = true;
						}
						// 检查是否需要写入8583包
						if ((mPacketList.get(miStep).isReceive() == true) && (mPacketList.get(miStep).isDone() == false) && (mPacketList.get(miStep).is8583() == true))
						{
							isMposSendPosp = false;
							mPacketList.get(miStep).setDone();// 当前包 已处理
							int iLenOfpacketData = ((int) byteDataLenNew.get(iCount) - 8);
							if (mPosOperationType == 1)
							{
								iLenOfpacketData -= 3;
							}
							byte[] bytePOSP8583 = new byte[iLenOfpacketData];
							int iReadLen = bytePOSP8583.length - 2;// 不算长度，再减一次2
							bytePOSP8583[1] = (byte) (iReadLen & 0x000000ff);
							bytePOSP8583[0] = (byte) ((iReadLen >> 8) & 0x000000ff);
							for (int iCount1 = 2; iCount1 < bytePOSP8583.length; iCount1++)
							{
								bytePOSP8583[iCount1] = ((byte[]) byteDataNew.get(iCount))[iCount1 + 8];
							}
							strBuffer = HexByteToHexStr((byte[]) byteDataNew.get(iCount), (int) byteDataLenNew.get(iCount));
							str = HexByteToHexStr(bytePOSP8583, bytePOSP8583.length);

							// miStep moves past the forwarded slot before the write, so that
							// receivePOSP8583Packet finds the confirm step at miStep and the
							// placeholder at miStep+1.
							miStep++;
							isWaitPOSPReturn = true;
							int iHeaderSetting2 = MiniPosDriverInterface.WriteServer(bytePOSP8583, bytePOSP8583.length);
							// A failed write is fed back as a four-zero reply. After its prefix is
							// stripped, the script continues with a two-byte zero payload instead
							// of stalling.
							if (iHeaderSetting2 == -1)
							{
								byte[] bytePacketEx =
								{ 0, 0, 0, 0 };
								receivePOSP8583Packet(bytePacketEx, 4);
							}
							// Pushing iCount to the end drops any second frame in this buffer.
							iCount = iTotalDataLen;

						} else
						{
							// mpos返回的是posp
							if (isMposSendPosp == true)
							{
								isStartDownAID = true;
								int iLenOfpacketData = ((int) byteDataLenNew.get(iCount) - 8);
								byte[] bytePOSP8583 = new byte[iLenOfpacketData];
								int iReadLen = bytePOSP8583.length - 2;// 不算长度，再减一次2
								bytePOSP8583[1] = (byte) (iReadLen & 0x000000ff);
								bytePOSP8583[0] = (byte) ((iReadLen >> 8) & 0x000000ff);
								for (int iCount1 = 2; iCount1 < bytePOSP8583.length; iCount1++)
								{
									bytePOSP8583[iCount1] = ((byte[]) byteDataNew.get(iCount))[iCount1 + 8];
								}
								strBuffer = HexByteToHexStr((byte[]) byteDataNew.get(iCount), (int) byteDataLenNew.get(iCount));
								str = HexByteToHexStr(bytePOSP8583, bytePOSP8583.length);
								isWaitPOSPReturn = true;
								strBuffer = HexByteToHexStr(buff, buffLen);
								int iHeaderSetting2 = -1;

								if (bytePOSP8583.length < 50)
								{
									iHeaderSetting2 = MiniPosDriverInterface.WriteServer(packetdataLastAIDok, packetdataLastAIDok.length);
								} else
								{
									packetdataLastAIDok = new byte[bytePOSP8583.length];
									for (int iCount1 = 0; iCount1 < bytePOSP8583.length; iCount1++)
									{
										packetdataLastAIDok[iCount1] = bytePOSP8583[iCount1];
									}
									iHeaderSetting2 = MiniPosDriverInterface.WriteServer(bytePOSP8583, bytePOSP8583.length);
								}
								if (iHeaderSetting2 == -1)
								{
									byte[] bytePacketEx =
									{ 0, 0, 0, 0 };
									receivePOSP8583Packet(bytePacketEx, 4);
								}
								iCount = iTotalDataLen;
							} else
							{
								// 检查是否要解开数据，下载aid的时候 需要把遗留的数据丢弃
								if ((mPacketList.get(miStep).isReceive() == true) && (mPacketList.get(miStep).isDone() == false) && (isStartDownAID == false))
								{
									mPacketList.get(miStep).AnalyzePacket((byte[]) byteDataNew.get(iCount), (int) byteDataLenNew.get(iCount));// 写入
									mPacketList.get(miStep).setDone();// 一新完成
									mPacketList.get(miStep).getPacketData();
									// data record check
									if (mPacketList.get(miStep).isPosParamData() == true)// 检测到
									{
										// When the end byte is not 0x03, the raw bytes from offset
										// 12 are kept, and the length is the packet's parameter
										// length plus 3. Otherwise the packet's own parameter data
										// is kept.
										if (mPacketList.get(miStep).getPacketEndData()[0] != (byte) 0x03)
										{
											byte[] bytedata1 = new byte[(int) byteDataLenNew.get(iCount) - 12];
											System.arraycopy((byte[]) byteDataNew.get(iCount), 12, bytedata1, 0, (int) byteDataLenNew.get(iCount) - 12);
											mBytePosParamData = bytedata1;// 临时记录下
											String str1 = HexByteToHexStr(bytedata1, bytedata1.length);
											mBytePosParamDataLen = mPacketList.get(miStep).getPacketParamDataLen() + 3;
										} else
										{
											mBytePosParamData = mPacketList.get(miStep).getPacketParamData();// ascii码
											mBytePosParamDataLen = mPacketList.get(miStep).getPacketParamDataLen();
										}
									}
									miStep++;
								}
								if (isStartDownAID == true && isNeedDownAIDAgain == true)// 清空数据
								{
									MiniPosSDKDataInit();
								}
								// 添加发送包
								if ((miStep <= mPacketList.size()) && (mPacketList.get(miStep).isSend() == true) && (mPacketList.get(miStep).isDone() == false))// 已发送
								{
									sendMessageToMpos();// 会自动发送
								}
							}
						}
					}
				}
			}
		} catch (Exception e)
		{
			// " Receive data error! "
			miniPosSdkSendMessageToHandler(mPosOperationType, 1, "");
			// Any parse failure, including an index past the frame or the script, ends the
			// session; code 1 was posted just above.
			MiniPosSDKDataInit();
		}
	}

	/**
	 * Strips the two-byte length prefix from a server reply and wraps the rest as a frame with
	 * sequence 5 and property 6. The frame goes straight to Bluetooth for device-originated
	 * traffic. Otherwise it replaces the placeholder step and resumes the script.
	 */
	public void receivePOSP8583Packet(byte[] buff, int buffLen)// 收到来自POSP的数据包
	{
		// Input shorter than the prefix, or a length beyond the array, ends the session with code
		// 1.
		if (buff == null || buffLen < 2 || buffLen > buff.length)
		{
			miniPosSdkSendMessageToHandler(mPosOperationType, 1, "");
			MiniPosSDKDataInit();
			return;
		}
		int iDataLen = buffLen;
		String strBuffer = HexByteToHexStr(buff, iDataLen);
		byte[] bData = new byte[iDataLen - 2];
		System.arraycopy(buff, 2, bData, 0, iDataLen - 2);
		strBuffer = HexByteToHexStr(bData, bData.length);

		MiniPosPacket p1 = new MiniPosPacket(true, false);
		byte[] PacketSequence =
		{ 5 };
		p1.setPacketSequence(PacketSequence);
		byte[] PacketType =
		{ 0 };
		p1.setPacketType(PacketType);
		byte[] PacketDataProperty =
		{ 6 };
		p1.setPacketDataProperty(PacketDataProperty);
		p1.setPacketData(bData);
		p1.CreatePacketByData();

		// 添加到包内
		if (isMposSendPosp == true)
		{
			try
			{
				// Pauses 100 ms before answering the terminal; an interrupt is ignored and the
				// send still happens.
				Thread.sleep(100);
			} catch (Exception e_)
			{
			}
			// Copies exactly getPacketByteTotalLen bytes from the built packet.
			byte[] bytePacketSend = new byte[p1.getPacketByteTotalLen()];
			System.arraycopy(p1.getPacketByte(), 0, bytePacketSend, 0, p1.getPacketByteTotalLen());
			String strBuffer1New1New = HexByteToHexStr(bytePacketSend, bytePacketSend.length);
			BluetoothService.sendMessageHandle(bytePacketSend);
			isMposSendPosp = false;
			isWaitPOSPReturn = false;
		} else
		{
			// Replaces the null placeholder that follows the send-confirm step; the chain below
			// then sends the confirmation and this reply back-to-back.
			mPacketList.set(miStep + 1, p1);
			strBuffer = HexByteToHexStr(buff, buffLen);
			// 做一下安全检查
			if ((miStep <= mPacketList.size()) && (mPacketList.get(miStep).isSend() == true) && (mPacketList.get(miStep).isDone() == false))// 已发送
			{
				sendMessageToMpos();// 会自动发送
			}
			// Cleared only after the chain resumes, so Bluetooth data arriving meanwhile is still
			// dropped.
			isWaitPOSPReturn = false;
		}
	}

	/**
	 * Writes szDataLen bytes as uppercase hex, two characters per byte. Masking with 0xff avoids
	 * sign extension, so byte -1 becomes 255 and then "FF". A count larger than the array throws.
	 */
	private String HexByteToHexStr(byte[] pByteData, int szDataLen)
	{
		String strData = "";
		for (int nCount = 0; nCount < szDataLen; nCount++)
		{
			byte value = pByteData[nCount];
			int temp = value & 0x000000ff;
			String hex = Integer.toHexString(temp);
			if (hex.length() == 1)
			{
				hex = "" + hex.toUpperCase();
			}
			strData += (hex.toUpperCase());
		}
		return strData;
	}

	/**
	 * Turns pairs of uppercase hex digits into bytes and decodes them with the platform default
	 * charset, so "4142" becomes "AB". An odd-length input throws on the missing second digit.
	 */
	private String HexStrToStr(String hexString)
	{
		final String hexCharacters = "0123456789ABCDEF";
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(hexString.length() / 2);
		for (int i = 0; i < hexString.length(); i += 2)
		{
			byteArrayOutputStream.write((hexCharacters.indexOf(hexString.charAt(i)) << 4 | hexCharacters.indexOf(hexString.charAt(i + 1))));
		}
		return new String(byteArrayOutputStream.toByteArray());
	}

	/**
	 * Checks every 50 ms while a command runs. Types 2 and 20 get 5 seconds and all others 60
	 * seconds; on timeout it posts code 6 and resets. Any exception, including an interrupt during
	 * sleep, ends the thread.
	 */
	public class BTTreatTimeThread extends Thread
	{
		@Override
		public void run()
		{
			while (mLoopBTTreatTimeThread)
			{
				try
				{
					if (mPosOperationType != 0)
					{
						long BTTimeOutPeriod = 0;
						if (mPosOperationType == 2 || mPosOperationType == 20)// 特殊指令
						{
							BTTimeOutPeriod = mBTTimeOutPeriodForGetInfo;
						} else
						{
							BTTimeOutPeriod = mBTTimeOutPeriod;
						}
						// 检查发送时间
						if (mReciveBTPacketTime - mSendBTPacketTime >= BTTimeOutPeriod)// 超出
						{
							miniPosSdkSendMessageToHandler(mPosOperationType, 6, "");
							MiniPosSDKDataInit();
						}
					}
					Thread.sleep(50);
					// Stamping only while busy means the difference measures time since the last
					// send or reset, not time since the last reply.
					if (mPosOperationType != 0)
					{
						mReciveBTPacketTime = System.currentTimeMillis();
					}
				} catch (Exception e1)
				{
					return;// 不开线程了
				}
			}
		}
	}
}
