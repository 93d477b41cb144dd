/*
 * Binds the IxdevoDevice operations to functions in the native "deviceinfo" library.
 * GetCardNumShowData is the only method written in Java: it takes the raw bytes from
 * GetCardNumData, hex-encodes them, cuts the text at the last 2A byte while keeping up to four
 * bytes after it, and turns each hex pair's second digit into a byte.
 */
package com.ixdevo.android.lepos.device;

import com.ixdevo.android.device.IxdevoReaderWriterManager;

public class IxdevoDeviceInfo extends IxdevoDevice {
	static {
		// Runs at class initialization; the library must load before any native method here can be
		// called.
		System.loadLibrary("deviceinfo");
	}
	@Override
	public native int OpenDev(String dev);

	@Override
	public native int  InitSerial();
	
	@Override
	public native int ReadCardPwd();
	
	@Override
	public native int ReadCardID();
	
	@Override
	public native int ReadEncryptCardPwd();
	
	@Override
	public native int ReadEncryptCardID();
	
	@Override
	public native int ReadCPUSN();
	
	@Override
	public native int ReadProductSN();
	
	@Override
	public native int Read(int stime);

	@Override
	public native int downReadEncryptCardIDComd();

	@Override
	public native int downReadCardIDCmd();

	@Override
	public native int downReadCardPwdCmd();

	@Override
	public native int downReadEncryptCardPwdCmd();

	@Override
	public native int SetSpeed(int iFd, int iSpeed);

	@Override
	public native int SetParity(int iFd, int databits, int stopbits, int parity);

	@Override
	public native int downCancleCmd();
	
	@Override
	public byte[] GetCardNumShowData(){
		String tempstr,tracknum;
		tempstr=IxdevoReaderWriterManager.bytes2HexString(this.GetCardNumData());
		// Both cases are searched so the marker is found whichever hex case the string uses.
		int findindex =tempstr.lastIndexOf("2A");
		if(findindex == -1)
		{
			findindex =tempstr.lastIndexOf("2a");
		}
		if(findindex!=-1)
		{
			// Keeps the marker byte and up to four bytes after it, as many as the data contains.
			tracknum = tempstr.substring(0, Math.min(findindex+2+8, tempstr.length()));
			
			// One output byte per hex pair, e.g. "31322A3334" (findindex 4, cut at 10) gives 5
			// bytes.
			mGetCardNumData = new byte[tracknum.length()/2];
			// i starts at 1 so only the second digit of each pair is read.
			int i = 1,j = 0;
			while(i < tracknum.length())
			{
				// An 'A' digit (the marker) becomes 0x2A-0x30 = -6, and a digit '0' to '9' becomes
				// 0 to 9, e.g. "33" gives 0x33-0x30 = 3.
				if(tracknum.charAt(i)== 'A')
				{
					mGetCardNumData[j] =  0x2A;
					mGetCardNumData[j] -= 0x30;
				}
				else{
					mGetCardNumData[j] = (byte) tracknum.charAt(i);
					mGetCardNumData[j] -= 0x30;
				}
				i=i+2;
				j++;
			}
			return mGetCardNumData;
		}
		 // Without a marker, an empty array is returned and mGetCardNumData is left unchanged.
		 return new byte[0];
			
	}
	@Override
	public native String  unimplementedStringFromJNI();
	@Override
	public native String stringFromJNI();
	@Override
	public native byte[] GetCardNumData();
	@Override
	public native int GetCardNumLength();
	@Override
	public native int GetCardNumFlag();
	/**设置取卡号的MSB标志*/
	@Override
	public native int SetCardNumFlag(byte msb);
	@Override
	public native String GetCpuSNData();
	@Override
	public native int GetCpuSNLength();
	@Override
	public native int GetCpuSNFlag();
	/**设置取CPUSN的MSB标志*/
	@Override
	public native int SetCpuSNFlag(byte msb);
	@Override
	public native String GetProductSNData();
	@Override
	public native int GetProductSNLength();
	@Override
	public native int GetProductSNFlag();
	@Override
	public native int SetProductSNFlag(byte msb);
	@Override
	public native byte[] GetTrack3Data();
	@Override
	public native int GetTrack3Length();
	@Override
	public native byte[] GetTrack2Data();
	@Override
	public native int GetTrack2Length();
	@Override
	public native int GetCardPinLength();
	@Override
	public native int[] GetCardPinData();
	@Override
	public native int SetCardPinLen(byte len);
	@Override
	public native int GetCardPinLen();
	@Override
	public native int PinPadSecretKeyDown();
	@Override
	public native int[] GetEncryptTrack();

}
