/*
 * A TLV header whose fields setV packs into an 11-byte big-endian value, passed to the inherited
 * setV(byte[]). The constructor fills default field values, increments the shared static sequence
 * counter and sets tag t. Setters must run before setV, because setV copies the current field
 * values once.
 */
package com.ixdevo.mach.android.openpos.bean;

import com.ixdevo.android.lepos.Device;

public class TLVHead extends TLV{
	private byte UserType;
	private byte LoginType;
	private int AppVersion;
	private short Business;
	/**
	 * Seq is static, so all TLVHead instances share one counter; getSeq, setSeq and setV use that
	 * shared value, not a per-instance copy.
	 */
	public static short Seq = 0;
	private byte CryptMethod;
	
	private String Sign;
	
	
	public TLVHead()
	{
		UserType = 2;
		LoginType=1;
		AppVersion= Device.DEVICE_VERSION;	
		Business=30;
		
		CryptMethod=10;
		Seq++;
			if(Seq>65535)
			Seq=0;
		t = 0xF0000010;
	}

	/**
	 * Getters widen the byte and short fields to int with sign extension, so a stored byte above
	 * 127 reads back as negative.
	 */
	public int getUserType() {
		return UserType;
	}

	public int getLoginType() {
		return LoginType;
	}

	public int getAppVersion() {
		return AppVersion;
	}
	
	public void setAppVersion(int appVersion) {
		this.AppVersion = appVersion;
	}


	public int getBusiness()
	{
		return Business;
	}
	//序列号

	public int getSeq()
	{
		return Seq;
	}

	public int getCryptMethod() {
		return CryptMethod;
	}
	
	//签名
	public String getSign(){
		return Sign;
	}
	
	public void setSign(String sign){
		this.Sign = sign;
	}
	
	public void setUserType(byte userType)
	{
		this.UserType = userType;
	}
	
	
	public void setLoginType(byte loginType)
	{
		this.LoginType = loginType;
	}
	
	
	public void setBusiness(short business)
	{
		this.Business = business;
	}
	
	//序列号
	public void setSeq(short seq)
	{
		Seq = seq;
	}
	
	public void setCryptMethod(byte cryptMethod) {
		this.CryptMethod = cryptMethod;
	}

	public void setV() {
		// Byte 0 is the user type, byte 1 the login type, bytes 2-5 the app version, bytes 6-7
		// business, bytes 8-9 the sequence and byte 10 the crypt method.
		byte[] v = new byte[11];
		v[0] = UserType;
		v[1] = LoginType;
		System.arraycopy(intToBytes2(AppVersion), 0, v, 2, 4);
		System.arraycopy(shortToBytes2(Business),0, v, 6, 2);
		System.arraycopy(shortToBytes2(Seq),0, v,8,2);
		v[10] = CryptMethod;
		setV(v);
	}
	
	/**
	 * Most significant byte comes first; for example, 30 gives 00 00 00 1E.
	 */
	@Override
	public byte[] intToBytes2(int value)  
    {   
        byte[] src = new byte[4];  
        src[0] = (byte) ((value>>24) & 0xFF);  
        src[1] = (byte) ((value>>16) & 0xFF);  
        src[2] = (byte) ((value>>8)  & 0xFF);    
        src[3] = (byte) (value & 0xFF);  
        
        return src;  
    }  
	
	/**
	 * Most significant byte comes first; for example, 258 gives 01 02.
	 */
	public byte[] shortToBytes2(short value)  
    {   
        byte[] src = new byte[2];  
        src[0] = (byte) ((value>>8) & 0xFF);  
        src[1] = (byte) (value & 0xFF);  
        
        return src;  
    }  
	
}
