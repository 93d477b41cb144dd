/*
 * Drives a printer over a Bluetooth RFCOMM socket or, when selectPrintType is not the Bluetooth
 * value, through the shared IxdevoDevice, keeping all connection state in static fields. Callers
 * register the broadcast receiver, then either list paired devices or start discovery, whose
 * results come back as Handler messages. They then connect to a MAC address on a background
 * thread, which posts the outcome to the supplied Handler. Writes, the status query and
 * disconnects use the same socket and streams under the lock monitor, which connect and disconnect
 * also hold. Text helpers lay GBK bytes into 32-byte lines, and printPicture turns a bitmap into
 * ESC * raster rows.
 */
package com.ixdevo.mach.android.util.bluetoothPrint;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ixdevo.android.lepos.device.IxdevoDevice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.UUID;

/**
 * Connection state lives in static fields, so every caller shares one socket, one adapter
 * reference and one selected print path.
 */
@TargetApi(Build.VERSION_CODES.ECLAIR)
public class BluetoothPrintUtil {
	/**
	 * Service UUID passed to createRfcommSocketToServiceRecord in connect(); the remote device
	 * must offer a service record with it.
	 */
	private static final UUID MY_UUID = UUID
	.fromString("00001101-0000-1000-8000-00805F9B34FB");
	public static final String IXDEVO_BLUTOOTH_NEW_NAME_PREFIX = "LP105";
	public static final String IXDEVO_SHANGHUIBAO_NAME_PREFIX = "LB305";
	public static final String IXDEVO_BLUTOOTH_1070_NAME_PREFIX = "LP1070";//此为lp1070打印机名字
	public static final String IXDEVO_BLUTOOTH_1052_NAME_PREFIX = "LP1052";//此为lp1052打印机名字
	/**
	 * Target address for the background connect; connect(String, Activity, Handler) sets it before
	 * starting the thread, and the private connect() reads it.
	 */
	private static String macAddr = null;
	private static BluetoothAdapter mBluetoothAdapter = null;
	private static BluetoothDevice device = null;
	/**
	 * The socket and both streams are created together in connect(); disconnect() clears only
	 * mmSocket, and the stream fields are reassigned on the next successful connect.
	 */
	private static BluetoothSocket mmSocket = null;
	private static InputStream mmInStream = null;
	private static OutputStream mmOutStream = null;
	/**
	 * Set true only after mmSocket.connect() and both stream lookups succeed. It is cleared by
	 * disconnect, a failed connect, the status thread's interrupt and any exception during a
	 * status query.
	 */
	public static boolean bConnected = false;
	private static BlueToothConnectThread blueToothConnectThread;
	private static Handler connectHandler;
	public static final int CONNECT_SUCCUSS = 0;
	public static final int CONNECT_FAIL = 1;
	private static GetBlueToothPrinStatueThread getBlueToothPrinStatueThread;
	private static Handler getPrintStatueHandler;
	private static YKPosOrder order = null;
	/**
	 * Written by the status thread and polled by getPrintStatue; reset at the start of each query
	 * so an earlier success is not reused.
	 */
	private static boolean bPrintSuccess = false;
	public static final int PRINT_SUCCUSS = 0;
	public static final int PRINT_FAIL = 1;
	/**
	 * Zero-length array used only as a monitor; Java monitors are reentrant, so connect() can call
	 * disconnect() while already holding it.
	 */
	private static byte[] lock = new byte[0];
	public static final int REQUEST_ENABLE_BT = 2;
	static Handler scanHandler;
	/**
	 * Paired devices from the last refresh; refreshed only while the adapter reports enabled,
	 * otherwise it keeps its earlier contents.
	 */
	static ArrayList<BluetoothDevice> mPairedDevicesArrayList = new ArrayList<BluetoothDevice>();
	/**
	 * Devices found in the current scan, cleared by doDiscovery and deduplicated by address in
	 * mReceiver.
	 */
	static ArrayList<BluetoothDevice> mNewDevicesArrayList = new ArrayList<BluetoothDevice>();
	/**
	 * Context for unregistering the receiver and showing toasts; only RegisterReceiver sets it, so
	 * that must run before discovery results arrive.
	 */
	static Application myApplication;
	public static final String SELECT_PRINT_TYPE_BLUTOOTH_PRINT = "1";
	public static final String SELECT_PRINT_TYPE_BOX_PRINT = "2";
	/**
	 * "1" routes output and status queries to the RFCOMM socket; any other value routes them
	 * through ixdevoDevice.
	 */
	public static String selectPrintType = SELECT_PRINT_TYPE_BLUTOOTH_PRINT;
	public static final int PRINT_TYPE_COMMOM_ORDER = 1;
	public static final int PRINT_TYPE_O2O_ORDER = 2;
	public static int printType = PRINT_TYPE_COMMOM_ORDER;
	public static boolean isPrintingOrder = false;
	public Set<BluetoothDevice> pairedDevices = null;
	/**
	 * Runs one status query on its own thread so getPrintStatue can bound its wait; the query
	 * writes bPrintSuccess, which the caller polls.
	 */
	static class GetBlueToothPrinStatueThread extends Thread
	{
		private volatile boolean bExited = false;
		public void run()
		{
			if(selectPrintType.equals(SELECT_PRINT_TYPE_BLUTOOTH_PRINT))
			{
				getBlutoothPrintStatue();	
			}
			else
			{
				getPinpadBlutoothPrintStatue();
			}
			
			// bExited is set last, so waitExit returns only after the shared reference has been
			// cleared.
			getBlueToothPrinStatueThread = null;
			bExited = true;
		}
		
		/**
		 * Closing the socket under lock is what ends a read blocked in getBlutoothPrintStatue,
		 * because Thread.interrupt does not end a blocking stream read. The link is marked down
		 * even if close throws.
		 */
		public void interrupt()
		{	
			try
		    {
				synchronized(lock)
	            {		            	
	                if(mmSocket != null)
	                {
	                	mmSocket.close();
	                	mmSocket = null;
	                }
	            }
		    }
		    catch(IOException e)
		    {
		    }
		    finally
		    {
		    	bConnected = false;
		        super.interrupt();
		    }
		}
		
		/**
		 * Busy-waits in 1 ms sleeps until run() finishes, with no timeout. The socket close in
		 * interrupt() hastens this when a read is blocked.
		 */
		public void waitExit()
		{
			while(!bExited)
			{
				try
				{
					Thread.sleep(1);
				}
				catch(Exception e)
				{
					
				}
			}
		}
	}
	
	/**
	 * With bDiscovery true, stores handler for mReceiver, refreshes the paired list (which may ask
	 * the user to enable Bluetooth), waits while the adapter is disabled, starts discovery and
	 * returns null. Devices then arrive as messages: what 0 for each find, 1 when the scan
	 * finishes. With bDiscovery false, returns the paired list as an array, empty when there is
	 * none.
	 */
	public static BluetoothDevice[] getBlueToothDeviceList(Activity activity, boolean bDiscovery, Handler handler)
	{
		if(bDiscovery)
		{
			scanHandler = handler;
			BluetoothPrintUtil.getBlueToothDeviceList(activity);
			// Three passes, each sleeping 1 s only while the adapter is still disabled, so the
			// wait is at most about 3 s and zero once enabled.
			for (int i = 0; i < 3; i++) 
	    	{
	    		if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) 
	    		{
	    			try
	    			{
	    				Thread.sleep(1000);
	    			}
	    			catch(Exception e)
	    			{
	    				
	    			}
	    		}
	    	}
			doDiscovery();
			return null;
		}
		else
		{
			// If the adapter is missing or disabled the list is not refreshed, so the array
			// reflects whatever the previous refresh left, possibly nothing.
			BluetoothPrintUtil.getBlueToothDeviceList(activity);
			
			BluetoothDevice[] devices = null;
			int nSize = mPairedDevicesArrayList.size();
			if(nSize == 0)
			{
				devices = new BluetoothDevice[0];
			}
			else
			{
				devices = new BluetoothDevice[nSize];
				mPairedDevicesArrayList.toArray(devices);
			}
			return devices;
		}
	}
	
	/**
	 * Any failure, such as the receiver not being registered or myApplication still null, is
	 * swallowed.
	 */
	public static void unRegisterReceiver()
	{
		try
		{
			if(mReceiver != null)
			myApplication.unregisterReceiver(mReceiver);
		}catch(Exception e)
		{
			
		}
	}
	
	// The BroadcastReceiver that listens for discovered devices and
    // reports the device list when discovery is finished
    private static final BroadcastReceiver mReceiver = new BroadcastReceiver() 
    {
        @Override
        public void onReceive(Context context, Intent intent) 
        {
            String action = intent.getAction();
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) 
            {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Toasts only for unnamed devices, the fixed name and the name prefixes defined
                // above. A null name short-circuits the test before any startsWith call, so that
                // call cannot throw on it.
                if(device.getName() == null || "LeshuaPOS".equals(device.getName()) || "null".equalsIgnoreCase(device.getName())
                		|| device.getName().startsWith(IXDEVO_BLUTOOTH_NEW_NAME_PREFIX) ||
                		device.getName().startsWith(IXDEVO_SHANGHUIBAO_NAME_PREFIX) ||
                		device.getName().startsWith(IXDEVO_BLUTOOTH_1070_NAME_PREFIX) ||
                		device.getName().startsWith(IXDEVO_BLUTOOTH_1052_NAME_PREFIX))
                {
                	Toast.makeText(myApplication, "找到蓝牙设备:" + device.getName() + ", MAC:" + device.getAddress(), Toast.LENGTH_LONG).show();
                }
                Log.i("BLUTOOTH", "FOUND DEVICE:" + device.getName() + ", MAC:" + device.getAddress());
                // Skip devices that are paired or were already found during this discovery
                boolean bFound = mPairedDevicesArrayList.contains(device);
                // New devices are matched by address, so a device reported several times in one
                // scan is stored once.
                for(int i = 0, nSize = mNewDevicesArrayList.size(); i < nSize; i++)
                {
                	if(mNewDevicesArrayList.get(i).getAddress().equals(device.getAddress()))
                	{
                		bFound = true;
                		break;
                	}
                }
                if(!bFound)
                {
                	mNewDevicesArrayList.add(device);
                }
                // Each find posts the full paired-plus-new list rather than only the new device;
                // nothing is sent while both lists are empty.
                ArrayList<BluetoothDevice> alldevices = new ArrayList<BluetoothDevice>();
                
                alldevices.addAll(mPairedDevicesArrayList);
        		alldevices.addAll(mNewDevicesArrayList);
        		int nSize = alldevices.size();
        		if(nSize > 0)
        		{
        			BluetoothDevice[] arrayDevieces = new BluetoothDevice[nSize];
        			alldevices.toArray(arrayDevieces);
        			Log.i("LEE", "find devices size="+arrayDevieces.length);
        			Log.i("LEE", "find devices ="+arrayDevieces.toString());
        			Message message = new Message();
        			message.obj = arrayDevieces;
        			message.what = 0;
        			if(scanHandler != null)scanHandler.sendMessage(message);
        		}
            }
            // When discovery is finished
            else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) 
            {
            	Log.i("BLUTOOTH", "DISCOVERY_FINISHED");
    			// The finish message is sent even when the combined list is empty, so the handler
    			// always gets an end signal.
    			ArrayList<BluetoothDevice> alldevices = new ArrayList<BluetoothDevice>();
    			alldevices.addAll(mPairedDevicesArrayList);
    			alldevices.addAll(mNewDevicesArrayList);
    			BluetoothDevice[] arrayDevieces = new BluetoothDevice[alldevices.size()];
    			alldevices.toArray(arrayDevieces);
    			Log.i("LEE", "finish devices size="+arrayDevieces.length);
    			Log.i("LEE", "finish devices ="+arrayDevieces.toString());
    			Message message = new Message();
    			message.obj = arrayDevieces;
    			message.what = 1;
    			if(scanHandler != null)scanHandler.sendMessage(message);
            }
        }
    };
    
	/**
	 * Cancels a scan already running before restarting and clears the new-device list so results
	 * start fresh; paired devices are kept. Does nothing without an adapter.
	 */
	private static void doDiscovery() 
	{

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(mBluetoothAdapter != null)
        {
	        if (mBluetoothAdapter.isDiscovering()) {
	            mBluetoothAdapter.cancelDiscovery();
	        }
	        // Request discover from BluetoothAdapter
	        mNewDevicesArrayList.clear();
	        mBluetoothAdapter.startDiscovery();
        }
    }
	
	public static void cancleDiscovery()
	{
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering())
        {
        	mBluetoothAdapter.cancelDiscovery();
        }
	}
	/**
	 * Also subscribes to bond, scan-mode and adapter-state actions, which onReceive does not act
	 * on.
	 */
	public static void RegisterReceiver(Application application)
	{
		myApplication = application;
		IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        myApplication.registerReceiver(mReceiver, filter);
	}
	
	/**
	 * enable() is asynchronous and may not have taken effect when isEnabled() is checked; in that
	 * case the system enable request is started with REQUEST_ENABLE_BT and null is returned. When
	 * enabled, the shared paired list itself is refreshed and returned, not a copy.
	 */
	public static ArrayList<BluetoothDevice> getBlueToothDeviceList(Activity activity)
	{
		ArrayList<BluetoothDevice> rtnArrayList = null;
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if(mBluetoothAdapter != null)
		{
			mBluetoothAdapter.enable();
			if(mBluetoothAdapter.isEnabled() == false)
			{
				Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		        activity.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
			}
			else
			{
				Set<BluetoothDevice> bondedDevices = mBluetoothAdapter.getBondedDevices();
				mPairedDevicesArrayList.clear();
				if(bondedDevices != null)mPairedDevicesArrayList.addAll(bondedDevices);
				rtnArrayList = mPairedDevicesArrayList;	
			}
		}
		return rtnArrayList;
	}
	
	public static boolean getConnectStatue()
	{
		return bConnected;
	}
	/**
	 * Returns true when an attempt has started or the link to this address is already up; the real
	 * outcome reaches handler as CONNECT_SUCCUSS or CONNECT_FAIL from the thread. An empty address
	 * fails at once on the caller's thread.
	 */
	public static boolean connect(String address, Activity activity, Handler handler)
	{
		if(address == null || address.equals(""))
		{
			Message message = new Message();
			message.what = CONNECT_FAIL;
			if(handler != null)handler.sendMessage(message);
			return false;
		}
		synchronized(lock)
		{
			// An open link to the same address, compared ignoring case, is reused and reported as
			// success without reconnecting.
			if(bConnected && macAddr.equalsIgnoreCase(address))
			{
				Message message = new Message();
				message.what = CONNECT_SUCCUSS;
				if(handler != null)handler.sendMessage(message);
				return true;
			}
			
			// Any other link is closed first, so connecting to a second device drops the first.
			disconnect();
			
			if(mBluetoothAdapter == null)
			{
				BluetoothPrintUtil.getBlueToothDeviceList(activity);
			}
			
			// Handler and address are stored before the thread starts because the thread reads
			// them from these statics; its connect() waits on lock until this method returns.
			connectHandler = handler;
			macAddr = address;
			if(blueToothConnectThread != null)
			{
				blueToothConnectThread.interrupt();
				blueToothConnectThread = null;
			}
			blueToothConnectThread = new BlueToothConnectThread();
			blueToothConnectThread.start();
			return true;
		}
		
	}
	
	
	/**
	 * Runs the blocking socket connect off the caller's thread and reports to whatever
	 * connectHandler holds when it finishes.
	 */
	static class BlueToothConnectThread extends Thread
	{
		public void run()
		{
			if(connect())
			{
				Message message = new Message();
				message.what = CONNECT_SUCCUSS;
				if(connectHandler != null)connectHandler.sendMessage(message);
			}
			else
			{
				Message message = new Message();
				message.what = CONNECT_FAIL;
				if(connectHandler != null)connectHandler.sendMessage(message);
			}
		}
	}
	/**
	 * Under lock, returns at once if already connected. Otherwise it resets, resolves macAddr to a
	 * device, opens an RFCOMM socket and fetches both streams; bConnected turns true only after
	 * all of that succeeds.
	 */
	private static boolean connect()
	{
		synchronized(lock)
		{
			try
			{
				if(bConnected)return true;
				disconnect();
				bConnected = false;
				Log.i("BLUTOOTHPRINT", "connect  bConnected = false;");
				// On first use only enable() is requested; it does not wait, so the socket connect
				// below may still fail while the adapter is starting.
				if(mBluetoothAdapter == null)
				{
					mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
					if(mBluetoothAdapter == null)
					{
						return false;
					}
					else
					{
						mBluetoothAdapter.enable();
					}
				}
				
				if(TextUtils.isEmpty(macAddr))
				{
					return false;
				}
				
				device = mBluetoothAdapter.getRemoteDevice(macAddr);
				mmSocket = device.createRfcommSocketToServiceRecord(MY_UUID);
				// Discovery is cancelled before connecting because an active scan slows or
				// disrupts connection setup.
				mBluetoothAdapter.cancelDiscovery();
				mmSocket.connect();
				mmInStream = mmSocket.getInputStream();
				mmOutStream = mmSocket.getOutputStream();
				bConnected = true;
				Log.i("BLUTOOTHPRINT", macAddr+" bluetoothprint connect ok!");
				
				return true;
			}
			catch(Exception e)
			{
				Log.i("BLUTOOTHPRINT", macAddr+" bluetoothprint connect failed!");
				e.printStackTrace();
				// On any failure the half-open socket is closed and every link field is reset, so
				// the next call starts from scratch.
				try {
					if (mmSocket != null) {
						mmSocket.close();
						mmSocket = null;
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				mmSocket = null;
				mmInStream = null;
				mmOutStream = null;
				bConnected = false;
				Log.i("BLUTOOTHPRINT", "connect Exception  bConnected = false;");
				return false;
			}
		}
	}
	
	/**
	 * Closes the socket under lock, leaves bConnected false even when close throws, and clears
	 * bLedSNGetFlag.
	 */
	public static void disconnect()
	{
		try
	    {
			synchronized(lock)
	        {
			            	
			        if(mmSocket != null)
			        {
			        	mmSocket.close();
			        	mmSocket = null;
				        // device is set whenever a socket exists, since connect() assigns it
				        // before creating the socket.
				        Log.i("BLUTOOTHPRINT", device.getAddress()+" bluetoothprint disconnect ok!");
			        }
			        else
			        {
			        	Log.i("BLUTOOTHPRINT", "bluetoothprint disconnect failed! mmSocket is null");
			        }
	        }
			bConnected = false;
			bLedSNGetFlag = false;
	    }
	    catch(Exception e)
	    {
	    	bConnected = false;
	    	Log.i("BLUTOOTHPRINT", macAddr+"bluetoothprint connect failed!");
	    	e.printStackTrace();
	    }
	}
	
	/**
	 * Stops any earlier status thread, whose interrupt closes the socket, so on the Bluetooth path
	 * a still-running thread forces a reconnect here. It then starts a new query thread and polls
	 * bPrintSuccess before each of three waits: 1 s on the Bluetooth path, 2 s on the device path.
	 * Success is thus seen at about 0, 1 or 2 s on the Bluetooth path. After the last wait it
	 * returns false without checking again.
	 */
	private static boolean getPrintStatue()
	{
		bPrintSuccess = false;
		GetBlueToothPrinStatueThread previousThread = getBlueToothPrinStatueThread;
		if(previousThread != null)
		{
			previousThread.interrupt();
			previousThread.waitExit();
			getBlueToothPrinStatueThread = null;
		}
		if(selectPrintType.equals(SELECT_PRINT_TYPE_BLUTOOTH_PRINT) && !bConnected && !connect())
		{
			return false;
		}
	
		getBlueToothPrinStatueThread = new GetBlueToothPrinStatueThread();
		getBlueToothPrinStatueThread.start();
		for(int i=0; i<3; ++i)
		{
			if(bPrintSuccess)
			{
				return true;
			}
			if(selectPrintType.equals(SELECT_PRINT_TYPE_BLUTOOTH_PRINT))
			{
				try
				{
					Thread.sleep(1000);
				}
				catch(Exception e)
				{
					
				}
			}
			else
			{
				try
				{
					Thread.sleep(2000);
				}
				catch(Exception e)
				{
					
				}
			}
		}
		return false;
	}
	
	/**
	 * Sends the two-byte status query and reads one reply byte, up to three times; a zero byte
	 * sets bPrintSuccess. Any exception, including a read failing after interrupt() closed the
	 * socket, marks the link down and stops the loop.
	 */
	private static boolean getBlutoothPrintStatue()
	{
		
		for(int i=0; i<3;++i)
		{
		    try
		    {
			    printMessage(new byte[]{0x1b, 0x76});
			    
			    // Preset to non-zero so a read that delivers nothing is not taken as success
			    byte[] nCount = new byte[]{1};
			    mmInStream.read(nCount);
			    if(nCount[0] == 0)
			    {
			    	bPrintSuccess = true;
			    	return true;
			    }
		    }
		    catch(Exception e)
		    {
		    	bPrintSuccess = false;
		    	bConnected = false;
		    	e.printStackTrace();
		    	return false;
		    }
		}
		return false;
	}
	
	/**
	 * The same three-try query through ixdevoDevice: a zero result code followed by a result
	 * string starting with "00" counts as success. An exception marks the Bluetooth link down even
	 * on this path.
	 */
	private static boolean getPinpadBlutoothPrintStatue()
	{
		
		for(int i=0; i<3;++i)
		{
		    try
		    {
		    	byte[] commandBytes = new byte[]{0x1b, 0x76};
			    int nResult = ixdevoDevice.getPrintStatue(commandBytes);
			    Log.i("BLUTOOTHPRINT", "getPinpadBlutoothPrintStatue nResult ="+nResult);
			    if(nResult == 0)
			    {
			    	String printStatue = ixdevoDevice.getPrintResult();
			    	Log.i("BLUTOOTHPRINT", "getPinpadBlutoothPrintStatue nResult ="+nResult);
			    	if(printStatue.startsWith("00"))
			    	{
			    		bPrintSuccess = true;
				    	return true;
			    	}
			    }
		    }
		    catch(Exception e)
		    {
		    	bPrintSuccess = false;
		    	bConnected = false;
		    	e.printStackTrace();
		    	return false;
		    }
		}
		return false;
	}
	
	/**
	 * Writes only the first nCount bytes, which must not exceed bytes.length. Does nothing without
	 * an open output stream; write errors propagate to the caller.
	 */
	private static void printByte(byte[] bytes, int nCount) throws Exception
	{
		if(bytes.length > 0 && mmOutStream != null)
		{
			mmOutStream.write(bytes, 0, nCount);
		}
	}
	private static String bluetoothReturnData = null;
	public static boolean bGetReturnDataSuccess = false;
	/**
	 * Clears the return-data fields before sending, so a later wait does not pick up the result of
	 * an earlier send. On the Bluetooth path a missing stream drops the bytes without error.
	 */
	private static void printMessage(byte[] bytes) throws Exception
	{
		bGetReturnDataSuccess = false;
		bluetoothReturnData = "";
		bluetoothResurnBytes = null;
		Log.i("BluetoothPrintUtil", "BluetoothPrintUtilsend Data="+bytesToHexString(bytes));
		synchronized(lock)
		{
			if(bytes.length > 0)
			{
				if(selectPrintType.equals(SELECT_PRINT_TYPE_BLUTOOTH_PRINT))
				{
					if(mmOutStream != null)
					{
						mmOutStream.write(bytes);
					}
				}
				else
				{
					ixdevoDevice.printData(bytes);
				}
			}
		}
	}
	
	/**
	 * Bitmaps within 240 x 60 are sent one pixel row per ESC * command. Larger ones are scaled by
	 * the smaller of 240/width and 60/height, keeping the aspect ratio, and printed by a recursive
	 * call: 480 x 60 gives scales 0.5 and 1.0, both become 0.5, and the result is 240 x 30.
	 * Returns false for a null bitmap or on any exception.
	 */
	public static boolean printPicture(Bitmap bmp) 
	{
		try 
		{
			if(bmp != null)
			{
				// Four header bytes plus up to 48 data bytes; a 240-pixel row needs 240 / 8 = 30
				// data bytes.
				byte[] value = new byte[52];
				byte xL;
				int width = bmp.getWidth();
				int height = bmp.getHeight();
				// Bytes per row, truncated: a width of 100 gives 12, covering 96 pixels.
				xL = (byte)(width / 8);
				if(xL <= 48 && width <= 240 && height <= 60)
				{
					int nRow = 0;
					for (int i = 0; i < height; i++)
					{
						nRow = 0;
						java.util.Arrays.fill(value, (byte) 0);
	
						value[nRow++] = 0x1B; // ESC
						value[nRow++] = 0x2A; // *
						value[nRow++] = xL; // nL
						value[nRow++] = 0x01; // nH
	
						for (int j = 0, nBitCount = 0; j < width
								&& nBitCount < xL + 4; j++) {
							
								// 获取当前象素
								int pixel = bmp.getPixel(j, i);
	
								// 获取红色分量
								int r = Color.red(pixel);
	
								// 获取绿色分量
								int g = Color.green(pixel);
	
								// 获取蓝色分量
								int b = Color.blue(pixel);
	
								// 获取透明度分量
								int a = Color.alpha(pixel);
	
								// Dark, mostly opaque pixels become a printed dot
								int nBit = ((r <= 128 && g <= 128 && b <= 128 && a >= 64) ? 1
										: 0);
								// Packs 8 pixels per byte, most significant first. The first seven
								// bits are added and shifted left, and the eighth is added without
								// a shift, completing the byte. Pixels after the last full byte
								// are not counted in nRow and are not sent.
								if(nBitCount < 7)
								{
									value[nRow] += nBit;
									value[nRow] = (byte) (value[nRow] << 1);
									nBitCount++;
								}
								else
								{
									value[nRow] = (byte) (value[nRow] + nBit);
									nRow++;
									nBitCount=0;
								}
						}
						// nRow counts the header plus the completed data bytes, e.g. 4 + 30 = 34
						// for a 240-pixel row.
						printByte(value, nRow);
					}
					return true;
				}
				else
				{
					float xScale = 240.0f / bmp.getWidth();
					float yScale = 60.0f / bmp.getHeight();
					if(xScale < yScale)
					{
						yScale = xScale;
					}
					else
					{
						xScale = yScale;
					}
					Matrix matrix = new Matrix();
					matrix.postScale(xScale, yScale);
					
					return printPicture(Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true));
				}
			}
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		
		return false;

	}
	
	/**
	 * Builds space-filled 32-byte lines with str1 left-aligned and str2 right-aligned when it fits
	 * in the rest of str1's line. For "Total" and "12.50" (5 bytes each), nReserved is 27, giving
	 * one line with str2 at bytes 27-31. With a 30-byte str1 and a 5-byte str2, nReserved is 2, so
	 * the buffer grows to (30+5+32)/32*32 = 64 bytes and str2 follows str1 directly.
	 */
	private static byte[] stringToLine(String str1, String str2)
	{
		if(str1 == null)str1 = "";
		if(str2 == null)str2 = "";
		
		byte[] byteString1 = (byte[]) null;
		try
		{
			byteString1 = str1.getBytes("GBK");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		byte[] byteString2 = (byte[]) null;
		try
		{
			byteString2 = str2.getBytes("GBK");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		
		int nCount1 = byteString1.length;
		int nCount2 = byteString2.length;
		byte[] line = null;
		
		// When str1's length is a multiple of 32, including 0, nReserved is 32, so str2 gets a
		// whole fresh line.
		int nReserved = 32 - nCount1 % 32;
		if(nCount2 > nReserved)
		{
			line = new byte[(nCount1 + nCount2 + 32)/32*32];
		}
		else
		{
			line = new byte[nCount1 + nReserved];
		}
		java.util.Arrays.fill(line, (byte)0x20);
		
		int index = 0;
		for (int j = 0; j < nCount1; j++)
		{
			line[index++] = byteString1[j];
		}
		
		if(nCount2 <= nReserved)
		{
			int k = line.length - nCount2;
			
			for (int j = 0; j < nCount2; j++)
			{
				line[k++] = byteString2[j];
			}
		}
		else
		{
			// Copies str2 one character at a time and skips one padding byte when a two-byte GBK
			// character would otherwise straddle a 32-byte boundary.
			for(int j = 0; j < str2.length(); ++j)
			{
				String str = str2.substring(j, j+1);
				try
				{
					byte[] tmpLine = str.getBytes("GBK");
					if(index % 32 + tmpLine.length > 32)
					{
						++index;
					}
					
					int nCount=tmpLine.length;
					for (int k = 0; k < nCount; k++) 
					{
						line[index++] = tmpLine[k];
					}
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
			
		}
		
		return line;
	}
	
	/**
	 * Centres str1 in space-filled 32-byte lines, putting the extra space on the left when the
	 * padding is odd. 10 bytes give nReserved 22 and nStart 11, filling bytes 11-20; 9 bytes give
	 * nReserved 23 and nStart 12.
	 */
	private static byte[] stringInCenter(String str1)
	{
		if(str1 == null)str1 = "";
		byte[] byteString1 = (byte[]) null;
		try
		{
			byteString1 = str1.getBytes("GBK");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		
		int nCount = byteString1.length;
		byte[] line = null;
		
		// The outer % 32 means a length that is an exact multiple of 32 gets no padding: 32 bytes
		// give nReserved 0.
		int nReserved = (32 - nCount % 32) % 32;
		int nStart = nReserved / 2;
		if(nReserved % 2 != 0)++nStart;
		
		if(nCount > 32)
		{
			// Text longer than one line rounds up to whole lines: 40 bytes give nReserved
			// (32-8)%32 = 24, nStart 12, and a buffer of 72/32*32 = 64 bytes.
			line = new byte[(nCount + 32)/32*32];
		}
		else
		{
			line = new byte[32];
		}
		
		java.util.Arrays.fill(line, (byte)0x20);
		
		if(nCount <= 32)
		{
			for (int j = 0; j < nCount; j++) 
			{
				line[nStart++] = byteString1[j];
			}
		}
		else
		{
			//先算出能打印多少整行
			int nLineCount = nCount / 32;
			for(int i=0; i < nLineCount; ++i)
			{
				for(int j=0; j<32;++j)
				{
					line[i*32+j]=byteString1[i*32+j];
				}
			}
			
			// Only the bytes past the whole lines are centred within the last line: for 40 bytes
			// the final 8 land at 44-51.
			for (int j = nLineCount*32; j < nCount; ++j) 
			{
				line[nStart+nLineCount*32] = byteString1[j];
				++nStart;
			}
			
		}
		return line;
	}
    
    private static byte[] bluetoothResurnBytes = null;
    /**
     * Polls bGetReturnDataSuccess up to 500 times with 2 ms sleeps, waiting at least about 1 s;
     * returns null on timeout or when not connected.
     */
    private static byte[] getBluetoothReturnBytes()
    {		
    	Log.i("BLUTOOTHPRINT", "bluetoothResurnBytes begin");
    	if(bConnected)
    	{
				for(int i=0; i< 500;++i)
				{
					    if(bGetReturnDataSuccess)
					    {
					    	Log.i("BLUTOOTHPRINT", "bGetReturnDataSuccess"+" at time="+i);
					    	return bluetoothResurnBytes;
					    }
					    else
					    {
					    	try
					    	{
					    		Thread.sleep(2);
					    	}
					    	catch(Exception e)
					    	{
					    		
					    	}
					    	continue;
					    }
				}
				Log.i("BLUTOOTHPRINT", "bluetoothResurnBytes none");
				return null;
    	}
    	else
    	{
			Log.i("BLUTOOTHPRINT", "bluetoothResurnBytes bConnected = false");
			return null;
    	}
    }
    
    /**
     * Like getBluetoothReturnBytes, but with 1000 polls of 1 ms; returns an empty string rather
     * than null on timeout or when not connected.
     */
    private static String getBluetoothReturnData()
    {
    	Log.i("BLUTOOTHPRINT", "getBluetoothReturnData begin");
    	if(bConnected)
    	{
    		for(int i=0; i< 1000;++i)
			{
				    if(bGetReturnDataSuccess)
				    {
				    	Log.i("BLUTOOTHPRINT", "bGetReturnDataSuccess"+" at time="+i);
				    	return bluetoothReturnData;
				    }
				    else
				    {
				    	try
				    	{
				    		Thread.sleep(1);
				    	}
				    	catch(Exception e)
				    	{
				    		
				    	}
				    	continue;
				    }
			}
			Log.i("BLUTOOTHPRINT", "getBluetoothReturnData none");
			return "";
    	}
    	else
    	{
			Log.i("BLUTOOTHPRINT", "getBluetoothReturnData bConnected = false");
    		return "";
    	}
    }

    /**
     * Used in place of the socket whenever selectPrintType is not the Bluetooth value; it must be
     * assigned before printing or querying status on that path.
     */
    public static IxdevoDevice ixdevoDevice = null;
    
    public static int LED_ERROR_OK = 0;
    public static int LED_ERROR_NOT_CONNRCTED = -1;
    public static int LED_ERROR_EXCEPTION = -2;
    public static int LED_ERROR_DATA_LENGTH_ERROR= -3;
    public static int LED_ERROR_NO_DATA_ERROR = -4;
    public static int LED_ERROR_DATA_ERROR = -5;
    public static int LED_ERROR_INPUT_DATA_ERROR = -6;
    
    public static boolean ledSwitchFlag=false;
    public static boolean isLedCheckSign=false;
    public static boolean ledHasSign=false;
	
    private static String ledSN="";
    private static String factoryTime="";
    private static String runTime="";
    private static String runCount = "";
    
    public static String getLedSN()
    {
    	return ledSN;
    }
    
    public static String getLedFactoryTime()
    {
    	return factoryTime;
    }
    
    public static String getLedRunTime()
    {
    	return runTime;
    }
    
    public static BluetoothDevice getBluetoothDevice()
    {
    	return device;
    }
    
    public static int PER_PACK_LENGTH = 499;
    public static int PER_PACK_LENGTH_SIGN = 480;
    /**
     * Big-endian: 0x1234 gives {0x12, 0x34}, and -1 gives {0xFF, 0xFF}, because each shifted value
     * is masked to one byte.
     */
    public static byte[] shortToByteArray(short s) {
         byte[] targets = new byte[2];  
        for (int i = 0; i < targets.length; i++) {  
           int offset = (targets.length - 1 - i) * 8;
           targets[i] = (byte) ((s >>> offset) &0xff);  
        }  
        return targets;  
    }
    
    /**
     * Two lowercase hex digits per byte, zero-padded: {0x0A, (byte) 0xFF} gives "0aff". Returns
     * null, not "", for null or empty input.
     */
    public static String bytesToHexString(byte[] src){   
        StringBuilder stringBuilder = new StringBuilder("");   
        if (src == null || src.length <= 0) {   
            return null;   
        }   
        for (int i = 0; i < src.length; i++) {   
            int v = src[i] & 0xFF;   
            String hv = Integer.toHexString(v);   
            if (hv.length() < 2) {   
                stringBuilder.append(0);   
            }   
            stringBuilder.append(hv);   
        }   
        return stringBuilder.toString();   
    }   
    
    /**
     * The 0xFF mask makes (byte) -1 give "ff"; 5 gives "05".
     */
    public static String byteToHexString(byte src){   
        StringBuilder stringBuilder = new StringBuilder("");   
        String hv = Integer.toHexString(src & 0xFF);   
        if (hv.length() < 2) {   
            stringBuilder.append(0);   
        }   
        return stringBuilder.append(hv).toString();   
    }   
    
    private static boolean bLedSNGetFlag = false;
    public static boolean getLedSNGetFlag()
    {
    	return bLedSNGetFlag;
    }
    
    public static void setLedSNGetFlag(boolean bFalg)
    {
    	bLedSNGetFlag = bFalg;
    }
    
    /**
     * Reconnects synchronously on the calling thread when the link is down, holding lock for the
     * whole connect so no write can interleave.
     */
    private static boolean checkConnectStatueAndReconnect()
    {
    	synchronized(BluetoothPrintUtil.lock)
		{
			if(BluetoothPrintUtil.bConnected == false && BluetoothPrintUtil.connect() == false)
			{
				return false;
			}
		}
    	return true;
    }
    /**
     * Scans all of s, not only count bytes, for the four-byte marker and returns its start index.
     * It returns -2 when a 0x4F byte comes first and -1 when neither is found. {0x00, 0x44, 0x51,
     * 0x47, 0x44, 0x00} with count 6 returns 1. With count below 6, only s[0] is tested, giving -2
     * or -1.
     */
    public static int checkHead(byte[] s,int count)
    {
    	int i=0;

    	if(count>=6){
    		for(i=0;i<s.length;i++){
    			if(i+3<s.length&&s[i]==0x44&&s[i+1]==0x51&&s[i+2]==0x47&&s[i+3]==0x44){
    				return i;
    			}
    			if(s[i]==0x4F){
    				return -2;
    			}
    		}
    	}else{
    		if(s[0]==0x4F){
    			return -2;
    		}
    	}
    	return -1;
    }
}
