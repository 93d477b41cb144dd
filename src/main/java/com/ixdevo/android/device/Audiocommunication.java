/*
 * Bridges Java to a native decoder. The static initializer loads the native library and creates
 * one manager that all instances share. The constructor stores an int handle from nativeFunction0,
 * and the native wrappers below pass that handle as their first argument. Sending is delegated to
 * the shared manager together with this instance. Decoding runs as resetForIxdevoReadByte, then
 * pushIxdevoReadByte with recorded PCM bytes, then getIxdevoInData once a package is reported;
 * closeDevice hands the handle back to native code.
 */
package com.ixdevo.android.device;

import android.os.Handler;

public class Audiocommunication {
	public static final int SYSTEM_FAIL       = -998;
	public static final int TRANSACTION_NET_FAIL       = -999;
	/**
	 * Created once, right after the library is loaded, and used by the send methods of every
	 * instance.
	 */
	private static IxdevoReaderWriterManager ixdevoReaderWriteManager = null;
	
	public String cardReaderWriterReturnData;

	public static final int DEVICE_VERSION = 177003;
	/**
	 * When true, IxdevoReaderWriter appends every recorded PCM chunk to a file in external
	 * storage.
	 */
	public boolean device2Debug = false;
	/**
	 * Running total of PCM bytes read by the reader thread of IxdevoReaderWriter.
	 */
	public long writeFileLength = 0;
	/**
	 * Applied as both the left and right AudioTrack volume by the writer thread, which rereads it
	 * on every loop pass.
	 */
	public float waveRate = 0.8f;
	public int testPhraseOkCount = 0;
	public int testExuteOkCount = 0;
	public byte[] changeVolumeLock = new byte[0];
	public String error_tip;
	public String error_code;
	public String error_msg;
	
	static{
            System.loadLibrary("audioncommunication");
            ixdevoReaderWriteManager = new IxdevoReaderWriterManager();
    }

	public static native int nativeFunction0();

	public static native void nativeFunction1(int device);

	public static native byte[] nativeFunction119(int threshold, int newbaseicAmplitude);

	public int sendDataByIxdevoReaderWriterManagerAndReturnData(String sendData,int inRateDivide)  throws Exception{
		return ixdevoReaderWriteManager.sendDataAndReturnData(this,sendData, inRateDivide);		
	}
	
	public int sendDataByIxdevoReaderWriterManager(Handler handler, int sendToType, int cardOKCommand, String dataStr, int cardFailCommand)
	{
		return ixdevoReaderWriteManager.sendData(this, handler, sendToType, cardOKCommand, dataStr, cardFailCommand);
	}
	public void stopSendDataByIxdevoReaderWriterManager()
	{
		ixdevoReaderWriteManager.stopSendData();
	}
	
	public void setCardReader2PingYiDataLen(int newPingYiDataLen)
	{
		nativeFunction93(device,newPingYiDataLen);
	}
	
	public void setCardReader2BaseicAmplitude(int newbaseicAmplitude)
	{
		// The byte array returned by the native call is discarded.
		nativeFunction119(device,newbaseicAmplitude);
	}
	
	public void setCardReader2PingYiAlgorithm(boolean newAlgorithm)
	{
		nativeFunction94(device,newAlgorithm);
	}
	
	public static native void nativeFunction93(int threshold, int newPingYiDataLen);
	public static native void nativeFunction94(int threshold, boolean newAlgorithm);
	
    private int device;

    public Audiocommunication() {
    	 // Every native wrapper below passes this handle as its first argument.
    	 device = nativeFunction0();
    }

    public boolean bCardReaderPlugin;


    /**
     * Call after pushIxdevoReadByte reports a finished package; the data comes from the native
     * decoder state.
     */
    public byte[] getIxdevoInData()
    {
    	return nativeFunction139(device);
    }
    
    public long pushIxdevoReadByte(byte[] buffer, int offset, int count)
    {
    	return nativeFunction138(device,buffer,offset,count);
    }
    
    public void resetForIxdevoReadByte(int inRateDivide)
    {
    	nativeFunction137(device,inRateDivide);
    }
    
    public static native void nativeFunction137(int threshold, int inRateDivide);
    public static native long nativeFunction138(int threshold,byte[] buffer, int offset, int count);
    public static native byte[] nativeFunction139(int threshold);
    public static native void nativeFunction169(int threshold, short newvalue);
    public void setNoiseThresholdValue(short newValue)
    {
    	nativeFunction169(device,newValue);
    }

    
    public void closeDevice() {
        nativeFunction1(device);
    }

}
