/*
 * Contract for a successful transaction: startSuccessActivity receives a Packet8583 bean, and
 * sendData sends a byte count from a byte array.
 */
package com.fenretix.wyeepay.pos.tspos.sdk;

import android.content.Context;

public interface SuccessCallBack {
	//相应成功后，调用次方法，传递一个必要的参数，包括：设备号，打印的次数；
	//比如刷卡成功，将返回8583数据包和用户的交易信息都存入到一个bean中，签名成功后返回给前台页面本地打印时候使用。
	void startSuccessActivity(Context context, Packet8583 bean);
	//将刷卡，签名成功的返回数据发送给服务器的方法；
	int sendData(byte[] bytes,int bytes_count);
}
