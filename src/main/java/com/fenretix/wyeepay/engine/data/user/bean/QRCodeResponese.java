/*
 * Extends ResultResponse with a QRCodeInfo payload, which stays null until assigned.
 */
package com.fenretix.wyeepay.engine.data.user.bean;

import com.fenretix.wyeepay.engine.bean.ResultResponse;

public class QRCodeResponese extends ResultResponse
{
	public QRCodeInfo qrCodeInfo;
}
