package com.ixdevo.android.lepos.device;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixdevo.android.device.IxdevoReaderWriterManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Driver of the Bluetooth card reader / PIN pad (LP1070 and the like), over an RFCOMM (serial
 * port profile) link to the address chosen on the connect screen.
 * <p>
 * Frame, both ways: 02, payload length (2 bytes, high byte first), payload, LRC (XOR of the length
 * bytes and the payload). In hex that is 6 characters of head and 2 of tail around the payload.
 * A command's payload is its command byte (the PINPAD_* codes of IxdevoReaderWriterManager) and
 * its data; a reply's payload is the command byte, a status byte (00 ok, 04 cancelled on the pad,
 * 0D IC card error, others failed) and the reply data. Signature frames the pad uploads after
 * downSignCmd carry FEFE (a chunk) or FFFF (the end) instead, and go to the receive handler as
 * message 888 with the frame in hex.
 */
public class IxdevoBluetoothDeviceInfo extends IxdevoDevice {

	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private static final String PREFS = "UserInfo";
	private static final String READER_MAC = "cardreader_bluetooth_mac";

	public static final int SIGN_FRAME_MESSAGE = 888;

	private static String bluetoothAddr = "";
	private static BluetoothSocket socket;
	private static BluetoothDevice remoteDevice;
	private static InputStream in;
	private static OutputStream out;
	private static final Object writeLock = new Object();
	private static final Object exchangeLock = new Object();
	// reply payloads from the pad on the current link, in arrival order; "" when the link ends
	private static volatile LinkedBlockingQueue<String> replies = new LinkedBlockingQueue<String>();
	private static final long REPLY_TIMEOUT_MS = 30000;

	private final Application app;

	public IxdevoBluetoothDeviceInfo(Application app) {
		this.app = app;
		if (app != null)
			bluetoothAddr = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(READER_MAC, "");
	}

	/**
	 * Remembers the reader's address (saved for the next start); an address other than the linked
	 * one drops the link, so the next command connects to the new reader.
	 */
	public static int setBluetoothAddr(Activity myActivity, String phoneAddress) {
		String addr = phoneAddress == null ? "" : phoneAddress;
		if (!addr.equalsIgnoreCase(bluetoothAddr))
			disconnect();
		bluetoothAddr = addr;
		if (myActivity != null)
			myActivity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(READER_MAC, addr).commit();
		return 0;
	}

	public static synchronized void disconnect() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
		socket = null;
		remoteDevice = null;
		in = null;
		out = null;
	}

	private synchronized boolean connect() {
		if (socket != null)
			return true;
		if (bluetoothAddr == null || bluetoothAddr.equals("") || !BluetoothAdapter.checkBluetoothAddress(bluetoothAddr))
			return false;
		BluetoothAdapter adapter = null;
		BluetoothManager manager = app == null ? null : (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
		if (manager != null)
			adapter = manager.getAdapter();
		if (adapter == null || !adapter.isEnabled())
			return false;
		try {
			BluetoothDevice dev = adapter.getRemoteDevice(bluetoothAddr);
			BluetoothSocket s = dev.createRfcommSocketToServiceRecord(SPP_UUID);
			try {
				s.connect();
			} catch (IOException e) {
				s.close();
				throw e;
			}
			socket = s;
			remoteDevice = dev;
			in = s.getInputStream();
			out = s.getOutputStream();
			isCardReadConnected = true;
			replies = new LinkedBlockingQueue<String>();
			startFrameReader(in, replies);
			return true;
		} catch (IOException e) {
			disconnect();
			return false;
		} catch (SecurityException e) {
			disconnect();
			return false;
		}
	}

	@Override
	public int autoConnectBluetoothDevice(Activity myActivity) {
		return connect() ? 0 : -1;
	}

	@Override
	public int disConnectBluetoothDevice() {
		disconnect();
		isCardReadConnected = false;
		return 0;
	}

	@Override
	public BluetoothDevice getBluetoothDevice() {
		return remoteDevice;
	}

	// ---- frames

	static String frame(String payloadHex) {
		byte[] p = IxdevoReaderWriterManager.HexString2bytes(payloadHex);
		byte[] f = new byte[p.length + 4];
		f[0] = 0x02;
		f[1] = (byte) ((p.length >> 8) & 0xFF);
		f[2] = (byte) (p.length & 0xFF);
		System.arraycopy(p, 0, f, 3, p.length);
		byte lrc = (byte) (f[1] ^ f[2]);
		for (byte b : p)
			lrc ^= b;
		f[f.length - 1] = lrc;
		return IxdevoReaderWriterManager.bytes2HexString(f);
	}

	/**
	 * 0 when hexFrame is one whole frame: -7 a wrong head, -5 a length that does not match, -9 a
	 * wrong LRC.
	 */
	public static int validataInData(String hexFrame) {
		if (hexFrame == null || hexFrame.length() < 8 || hexFrame.length() % 2 != 0)
			return IXDEVO_POS_DATA_OVER_LONG_CODE;
		byte[] f;
		try {
			f = IxdevoReaderWriterManager.HexString2bytes(hexFrame);
		} catch (Exception e) {
			return IXDEVO_POS_COMMAND_ERROR_CODE;
		}
		if (f[0] != 0x02)
			return IXDEVO_POS_COMMAND_ERROR_CODE;
		int len = ((f[1] & 0xFF) << 8) | (f[2] & 0xFF);
		if (len != f.length - 4)
			return IXDEVO_POS_DATA_OVER_LONG_CODE;
		byte lrc = 0;
		for (int i = 1; i < f.length - 1; i++)
			lrc ^= f[i];
		return lrc == f[f.length - 1] ? 0 : IXDEVO_POS_CRC_ERROR_CODE;
	}

	private static final int[] g_awhalfCrc16CCITT = {
		0x0000, 0x1021, 0x2042, 0x3063, 0x4084, 0x50a5, 0x60c6, 0x70e7,
		0x8108, 0x9129, 0xa14a, 0xb16b, 0xc18c, 0xd1ad, 0xe1ce, 0xf1ef
	};

	/**
	 * CRC16-CCITT (initial value 0) of the bytes in hex, as 4 hex characters; the check of the
	 * signature the pad uploads.
	 */
	public static String CM_GetCRC16(String data) {
		byte[] bytes = IxdevoReaderWriterManager.HexString2bytes(data);
		int crc = 0;
		for (byte b : bytes) {
			int v = b & 0xFF;
			int i = ((crc >> 12) & 0x0F) ^ (v >> 4);
			crc = (g_awhalfCrc16CCITT[i] ^ (crc << 4)) & 0xFFFF;
			i = ((crc >> 12) & 0x0F) ^ (v & 0x0F);
			crc = (g_awhalfCrc16CCITT[i] ^ (crc << 4)) & 0xFFFF;
		}
		return IxdevoReaderWriterManager.bytes2HexString(new byte[] { (byte) (crc >> 8), (byte) crc });
	}

	private void write(String payloadHex) throws IOException {
		if (!connect())
			throw new IOException("card reader not connected");
		byte[] f = IxdevoReaderWriterManager.HexString2bytes(frame(payloadHex));
		synchronized (writeLock) {
			out.write(f);
			out.flush();
		}
	}

	private static void readFully(InputStream is, byte[] b) throws IOException {
		int n = 0;
		while (n < b.length) {
			int r = is.read(b, n, b.length - n);
			if (r < 0)
				throw new IOException("card reader closed the link");
			n += r;
		}
	}

	/**
	 * The next frame from the pad, in hex.
	 */
	private static String readFrame(InputStream is) throws IOException {
		int b;
		do {
			b = is.read();
			if (b < 0)
				throw new IOException("card reader closed the link");
		} while (b != 0x02);
		byte[] lenBytes = new byte[2];
		readFully(is, lenBytes);
		int len = ((lenBytes[0] & 0xFF) << 8) | (lenBytes[1] & 0xFF);
		byte[] rest = new byte[len + 1];
		readFully(is, rest);
		byte[] f = new byte[len + 4];
		f[0] = 0x02;
		f[1] = lenBytes[0];
		f[2] = lenBytes[1];
		System.arraycopy(rest, 0, f, 3, rest.length);
		return IxdevoReaderWriterManager.bytes2HexString(f);
	}

	/**
	 * Reads the pad's frames for as long as the link lives: signature frames go to the receive
	 * handler, replies to the queue exchange waits on.
	 */
	private static void startFrameReader(final InputStream is, final LinkedBlockingQueue<String> queue) {
		Thread t = new Thread("card-reader-in") {
			public void run() {
				try {
					while (true) {
						String f = readFrame(is);
						if (validataInData(f) != 0)
							continue;
						String payload = f.substring(6, f.length() - 2);
						if (isSignFrame(payload))
							postSignFrame(f);
						else if (payload.length() >= 4)
							queue.offer(payload);
					}
				} catch (IOException e) {
					queue.offer("");
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Sends a command and waits for its reply (without a time limit when the pad waits for the
	 * customer); returns the reply payload after the command byte, status byte first.
	 */
	private String exchange(String cmd, String data, boolean waitCustomer) throws IOException {
		synchronized (exchangeLock) {
			if (!connect())
				throw new IOException("card reader not connected");
			LinkedBlockingQueue<String> queue = replies;
			queue.clear(); // answers to earlier commands
			write(cmd + (data == null ? "" : data));
			while (true) {
				String payload;
				try {
					payload = waitCustomer ? queue.take() : queue.poll(REPLY_TIMEOUT_MS, TimeUnit.MILLISECONDS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					throw new IOException("interrupted");
				}
				if (payload == null)
					throw new IOException("card reader did not answer");
				if (payload.isEmpty())
					throw new IOException("card reader closed the link");
				if (payload.substring(0, 2).equalsIgnoreCase(cmd))
					return payload.substring(2);
			}
		}
	}

	private String exchange(String cmd, String data) throws IOException {
		return exchange(cmd, data, false);
	}

	private static boolean isSignFrame(String payload) {
		return payload.startsWith("FEFE") || payload.startsWith("FFFF");
	}

	private static void postSignFrame(String f) {
		Handler h = reciveDataOkHandler;
		if (h != null)
			h.sendMessage(Message.obtain(h, SIGN_FRAME_MESSAGE, f));
	}

	private static int status(String reply) {
		String s = reply.substring(0, 2);
		if (s.equals("00"))
			return 0;
		if (s.equalsIgnoreCase("04"))
			return IXDEVO_POS_CANCLE_INPUT_CODE;
		if (s.equalsIgnoreCase("0D"))
			return IXDEVO_POS_READ_IC_CARD_ERROR_CODE;
		return IXDEVO_POS_FLAG_ERROR_CODE;
	}

	// ---- commands

	/**
	 * Reply data: the reader's version (1 byte) and its SN in ASCII.
	 */
	@Override
	public int ReadProductSN() throws Exception {
		String reply;
		try {
			reply = exchange(IxdevoReaderWriterManager.PINPAD_GETSN_COMAND, "");
		} catch (IOException e) {
			disconnect();
			return IXDEVO_POS_READ_PRODUCT_ERROR_CODE;
		}
		int st = status(reply);
		if (st != 0 || reply.length() < 4)
			return IXDEVO_POS_READ_PRODUCT_ERROR_CODE;
		deviceVersion = Integer.parseInt(reply.substring(2, 4), 16);
		mGetProductSNData = new String(IxdevoReaderWriterManager.HexString2bytes(reply.substring(4)), "US-ASCII");
		mGetProductSNLength = mGetProductSNData.length();
		return 0;
	}

	@Override
	public String GetProductSNData() {
		return mGetProductSNData;
	}

	/**
	 * Asks the pad for a card and PIN: amount (8 digits), and from version type 2 on the order id
	 * tail, from type 3 on the trade date and time as well.
	 */
	@Override
	public int downReadEncryptCardPwdCmd() throws Exception {
		String data = payAmountString;
		int type = getDeviceVersionType();
		if (type >= DEVICE_VERSION_TYPE_PAYORDERID_MD5)
			data += payOrderIdMd5;
		if (type >= DEVICE_VERSION_TYPE_IC)
			data += tradeDate + tradeTime;
		if (data.length() % 2 != 0)
			data = "0" + data;
		try {
			String reply = exchange(IxdevoReaderWriterManager.PINPAD_TRANSACTION_DOWNREADDATA_CMD_COMAND, data);
			return status(reply) == 0 ? 0 : IXDEVO_POS_DOWN_READ_CARD_PWD_CMD_ERROR_CODE;
		} catch (IOException e) {
			disconnect();
			return IXDEVO_POS_DOWN_READ_CARD_PWD_CMD_ERROR_CODE;
		}
	}

	/**
	 * Waits for the card and PIN. Reply data: card number length (1 byte) and digits (ASCII),
	 * track 2 length (1 byte) and bytes, PIN block (8 bytes), card kind (AA IC, A0 magnetic); for
	 * an IC card then field 55 length (1 byte) and bytes and the 5F34 value (1 byte).
	 * 0 when read, -15 cancelled on the pad, -23 IC card error, -6 a reply too short, -17 link lost.
	 */
	@Override
	public int ReadEncryptCardPwd() throws Exception {
		isReadICCard = false;
		String reply;
		try {
			reply = exchange(IxdevoReaderWriterManager.PINPAD_READ_DATA_COMAND, "", true);
		} catch (IOException e) {
			disconnect();
			return IXDEVO_POS_READ_PRODUCT_ERROR_CODE;
		}
		int st = status(reply);
		if (st != 0)
			return st;
		try {
			byte[] d = IxdevoReaderWriterManager.HexString2bytes(reply.substring(2));
			int p = 0;
			int cardLen = d[p++] & 0xFF;
			mGetCardNumData = new byte[cardLen];
			for (int i = 0; i < cardLen; i++)
				mGetCardNumData[i] = (byte) (d[p++] - '0');
			mGetCardNumLength = cardLen;
			int t2 = d[p++] & 0xFF;
			mGetTrack2Data = new byte[t2];
			System.arraycopy(d, p, mGetTrack2Data, 0, t2);
			p += t2;
			mGetTrack2Length = t2;
			mGetCardPinData = new byte[8];
			System.arraycopy(d, p, mGetCardPinData, 0, 8);
			p += 8;
			mGetCardPinLength = 8;
			mGetTrack3Data = new byte[0];
			String kind = IxdevoReaderWriterManager.bytes2HexString(new byte[] { d[p++] });
			isReadICCard = kind.equalsIgnoreCase(IC_CARD_DATA_FLAG);
			tlv55Data = null;
			appCardSerialTagValue = null;
			if (isReadICCard) {
				int l55 = d[p++] & 0xFF;
				byte[] f55 = new byte[l55];
				System.arraycopy(d, p, f55, 0, l55);
				p += l55;
				tlv55Data = IxdevoReaderWriterManager.bytes2HexString(f55);
				appCardSerialTagName = APP_CARD_SERIAL_TAG_NAME;
				appCardSerialTagLength = "01";
				appCardSerialTagValue = IxdevoReaderWriterManager.bytes2HexString(new byte[] { d[p++] });
			}
			return 0;
		} catch (ArrayIndexOutOfBoundsException e) {
			return IXDEVO_POS_READ_OVER_TIME_CODE;
		}
	}

	@Override
	public byte[] GetCardNumData() {
		return mGetCardNumData;
	}

	@Override
	public byte[] GetTrack2Data() {
		return mGetTrack2Data;
	}

	@Override
	public byte[] GetTrack3Data() {
		return mGetTrack3Data;
	}

	@Override
	public int[] GetCardPinData() {
		if (mGetCardPinData == null)
			return null;
		int[] r = new int[mGetCardPinData.length];
		for (int i = 0; i < r.length; i++)
			r[i] = mGetCardPinData[i] & 0xFF;
		return r;
	}

	@Override
	public int GetCardNumLength() {
		return mGetCardNumLength;
	}

	/**
	 * Ends what the pad is doing (a card wait, a signature). Only written: the pad's reply is
	 * taken by whoever waits on it.
	 */
	@Override
	public int downCancleCmd() throws Exception {
		try {
			write(IxdevoReaderWriterManager.PINPAD_CANCLE_COMAND);
			return 0;
		} catch (IOException e) {
			disconnect();
			return IXDEVO_POS_WRITE_FAIL_CODE;
		}
	}

	/**
	 * Asks the pad for the customer's signature (str: the amount shown on the pad). The pad then
	 * uploads it in signature frames, which go to the receive handler.
	 */
	@Override
	public int downSignCmd(String str) throws Exception {
		try {
			write(IxdevoReaderWriterManager.PINPAD_DOWN_SIGN_CMD + (str == null ? "" : str));
		} catch (IOException e) {
			disconnect();
			return IXDEVO_POS_WRITE_FAIL_CODE;
		}
		return 0;
	}

	/**
	 * Sends the issuer's script (downWriteICCardDate) to the IC card; the reply data is the card's
	 * answer, kept in transDataReturnData.
	 */
	@Override
	public int downWriteICCardDataTransactionCmd() throws Exception {
		try {
			String reply = exchange(IxdevoReaderWriterManager.PINPAD_IC_DOWN_RESULT_DATA_CMD_COMAND, downWriteICCardDate);
			int st = status(reply);
			if (st == 0)
				transDataReturnData = reply.substring(2);
			return st == 0 ? 0 : IXDEVO_POS_DOWN_TC_ERROR_CODE;
		} catch (IOException e) {
			disconnect();
			return IXDEVO_POS_DOWN_TC_ERROR_CODE;
		}
	}
}
