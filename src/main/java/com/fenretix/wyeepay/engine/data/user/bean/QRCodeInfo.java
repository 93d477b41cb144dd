/*
 * Holds the address of a payment-receiving QR code.
 */
package com.fenretix.wyeepay.engine.data.user.bean;

public class QRCodeInfo
{
	
	/**
	 * 收款二维码地址 
	 */
	public String qrcode;
}
