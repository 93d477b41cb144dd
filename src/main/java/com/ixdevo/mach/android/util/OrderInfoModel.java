/*
 * Mutable record of one payment transaction, handled mostly through plain getters and setters. The
 * amount is kept as an int in hundredths of a yuan (fen); the setAmount overloads convert into it
 * from doubles or decimal strings, and getAmountString converts back to yuan text. The card number
 * is masked when it is set, so the clear number is never stored. The status code is turned into
 * display text by getTransStatue, and the CUPS fields are tested by isCUPSFlagEnable.
 */
package com.ixdevo.mach.android.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.math.BigDecimal;

public class OrderInfoModel {
	
	/**
	 * The only value of cups_flag for which isCUPSFlagEnable returns true.
	 */
	public static String CUPS_FLAG_ENABLE = "1";

	/**
	 * getTransStatue maps only this status to the revoke text; every other status, null included,
	 * gives the success text.
	 */
	public static String TRANSACTION_REVOKE_SUCCUSE = "3";

	public static String TRANSACTION_PAY_SUCCUSE = "5";

	public static String TRANSACTION_REVOKE_SUCCUSE_STR = "交易撤销";

	public static String TRANSACTION_PAY_SUCCUSE_STR = "交易成功";

	public static String TRANSACTION_REVOKE_TYPE = "消费撤销";

	public static String TRANSACTION_READ_CARD_PAY_TYPE = "消费";

	public static String TRANSACTION_WECHAT_PAY_TYPE = "微信支付";
	
	public static String TRANSACTION_ALIPAY_PAY_TYPE = "支付宝支付";

	public static String TRANSACTION_HAVE_SETTLE = "0";

	public static String TRANSACTION_NOT_SETTLE = "1";
	
	// 流水号
	private String machOrderId;
	
	// 微信扫码交易流水号
	private String wechatLiveScanMachOrderId;

	// 交易获取时间
	private String transactionTime;
	
	// 金额(分)
	private int amount;

	// 卡号
	private String cardId;
	
	//刷卡器内部编号
	private String pinpadId;
	
	//商户id
	private String merchantID;
	
	// 获取交易状态信息
	private String status;
	
	// 系统参考号
	private String referId;
	
	// 授权码
	private String authorizationNo;
	
	// 中心订单号
	private String orderQueryNo;
	
	// 消费交易卡有效期处理结果字段
	private String cardValidateData;
	
	// 应用标识
	private int applicationId = 0;
	
	// 应用名称
	private String applicationName;
	
	private String cardBank;

	private String batch;

	// 签名图片
	private Bitmap signature;
	//  签名字符串
	private String signatureString;
	//  经度信息
	private String longitude;
	//  纬度信息
	private String latitude;
	
	//该笔交易的结算状态，0为已经结算，1为未结算
	private String settle_status;
	
	//批次号
	private String pos_batch_no;
	
	//微信属性
	private String wx_flag;
	
	private String goods_detail;
	
	private String goods_name;
	
	private String goods_type;
	
	public String getMerchantID() {
		return merchantID;
	}

	public void setMerchantID(String merchantID) {
		this.merchantID = merchantID;
	}

	public String getCardId() {
		return cardId;
	}
	
	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	
	// 设置卡号显示，中间部分用*遮盖
	public void setCardId(String cardId) {
		// 空cardId存为空串
		if (cardId == null) {
			this.cardId = "";
		} else if(cardId.contains("*") || cardId.length() <= 10){
			this.cardId = cardId;
		}else{
			// Keeps the first 6 and last 4 characters and puts one star in place of each character
			// between them; for example 1234567890123456 (16 chars) becomes 123456 + 6 stars +
			// 3456.
			String bankIIN = cardId.substring(0, 6);
			String cardLast = cardId.substring(cardId.length() - 4,
					cardId.length());
			for (int i = 0; i < cardId.length() - 10; i++) {
				bankIIN += "*";
			}
			cardId = bankIIN + cardLast;
			this.cardId = cardId;
		}
	}

	public String getStatus() {
		return status;
	}
	
    /**
     * Returns display text rather than the raw code: status "3" gives the revoke text, and null or
     * any other code gives the success text.
     */
    public String getTransStatue() {
        if(status != null && status.equals(TRANSACTION_REVOKE_SUCCUSE)){
            return TRANSACTION_REVOKE_SUCCUSE_STR;
        }
        return TRANSACTION_PAY_SUCCUSE_STR;
    }

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCardValidateData() {
		return cardValidateData;
	}

	public void setCardValidateData(String cardValidateData) {
		this.cardValidateData = cardValidateData;
	}

	public String getOrderQueryNo() {
		return orderQueryNo;
	}

	public void setOrderQueryNo(String orderQueryNo) {
		this.orderQueryNo = orderQueryNo;
	}
	
	public String getAuthorizationNo() {
		return authorizationNo;
	}

	public void setAuthorizationNo(String authorizationNo) {
		this.authorizationNo = authorizationNo;
	}

	public void setApplicationId(int applicationId) {
		
		this.applicationId = applicationId;
	}
	
	public int getApplicationId() {
		return applicationId;
	}
	
	public void setApplicationName(String applicationName) {
		
		this.applicationName = applicationName;
	}
	
	public String getApplicationName() {
		return applicationName;
	}

	public void setMachOrderId(String machOrderId) {
		this.machOrderId = machOrderId;
	}

	public String getMachOrderId() {
		return machOrderId;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * Converts yuan to fen by multiplying by 100 through Util.doubleMultiply.
	 */
	public void setAmount(double amount) {
		this.amount = Util.doubleMultiply(amount, 100.0);
	}
	
	
	/**
	 * Parses yuan. Extra digits are truncated toward zero, so "12.345" gives 1234. Null or unparsable text
	 * sets the amount to 0.
	 */
	public void setAmount(String amount_param) {
		try {
			// BigDecimal.valueOf goes through the double's shortest decimal form, so "0.1" scales
			// to exactly 10. intValue then drops any fraction, and a result above
			// Integer.MAX_VALUE fen keeps only its low 32 bits.
			int amount = BigDecimal.valueOf(Double.parseDouble(amount_param))
					.multiply(BigDecimal.valueOf(100)).intValue();
			this.amount = amount;
		} catch (Exception e) {
			this.amount = 0;
		}
	}
	/**
	 * Parses the string the same way as the one-argument form but scales by multi_rate instead of
	 * 100. A rate of 100 gives the same result, and a rate of 1 reads fen directly, so "250" gives
	 * 250 and "250.9" also gives 250.
	 */
	public void setAmount(String amount_param, int multi_rate) {
		try {
			int amount = BigDecimal.valueOf(Double.parseDouble(amount_param))
					.multiply(BigDecimal.valueOf(multi_rate)).intValue();
			this.amount = amount;
		} catch (Exception e) {
			this.amount = 0;
		}
	}

	public int getAmount() {
		return amount;
	}

	/**
	 * Divides fen by 100 as a double, then pads a single decimal digit to two. 1250 gives "12.5",
	 * padded to "12.50"; 100 gives "1.0", padded to "1.00"; 1234 gives "12.34" unchanged. From
	 * 10^7 yuan up, Double.toString switches to forms such as "1.0E7", which the padding check
	 * leaves as is.
	 */
	public String getAmountString(){
		String _amountStr=((amount * 1.0) / 100) + "";
		if(_amountStr.lastIndexOf(".")==_amountStr.length()-2) {
			_amountStr+="0";
		}
		return _amountStr;
	}
	public void setCardBank(String cardBank) {
		this.cardBank = cardBank;
	}

	public String getCardBank() {
		return cardBank;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public String getBatch() {
		return batch;
	}

	public void setReferId(String referId) {
		this.referId = referId;
	}

	public String getReferId() {
		return referId;
	}

	public void setTransactionTime(String transactionTime) {
		this.transactionTime = transactionTime;
	}

	public String getTransactionTime() {
		return transactionTime;
	}


	public void setSignature(Bitmap signature) {
		this.signature = signature;
	}

	public Bitmap getSignature() {
		return signature;
	}

	public void setSignatureString(String signatureString) {
		this.signatureString = signatureString;
	}

	public String getSignatureString() {
		return signatureString;
	}
	
	/**
	 * Character count of signatureString, or 0 when it is null.
	 */
	public int getSignatureLen() {
		if (signatureString == null) {
			return 0;
		}
		return signatureString.length();
	}

	public String getPinpadId() {
		return pinpadId;
	}

	public void setPinpadId(String pinpadId) {
		this.pinpadId = pinpadId;
	}

	public String getSettle_status() {
		return settle_status;
	}

	public void setSettle_status(String settle_status) {
		this.settle_status = settle_status;
	}

	public String getPos_batch_no() {
		return pos_batch_no;
	}

	public void setPos_batch_no(String pos_batch_no) {
		this.pos_batch_no = pos_batch_no;
	}

	public String getWx_flag() {
		return wx_flag;
	}

	public void setWx_flag(String wx_flag) {
		this.wx_flag = wx_flag;
	}

	public String getGoods_detail() {
		return goods_detail;
	}

	public void setGoods_detail(String goods_detail) {
		this.goods_detail = goods_detail;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}

	public String getWechatLiveScanMachOrderId() {
		return wechatLiveScanMachOrderId;
	}

	public void setWechatLiveScanMachOrderId(String wechatLiveScanMachOrderId) {
		this.wechatLiveScanMachOrderId = wechatLiveScanMachOrderId;
	}

	private String owner_name;
	
	public String getOwner_name() {
		return owner_name;
	}

	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
	}

	public String getIncome_bank_id() {
		return income_bank_id;
	}

	public void setIncome_bank_id(String income_bank_id) {
		this.income_bank_id = income_bank_id;
	}

	private String income_bank_id;
	//商户虚拟账号
	private String merchant_number;
	//流水号
	private String trans_seq;

	public String getTrans_seq() {
		return trans_seq;
	}

	public void setTrans_seq(String trans_seq) {
		this.trans_seq = trans_seq;
	}

	public String getMerchant_number() {
		return merchant_number;
	}

	public void setMerchant_number(String merchant_number) {
		this.merchant_number = merchant_number;
	}
	
	//CUPS银联二维码交易用参数
	
	private String cups_flag;
	private String cups_merchant_id;
	private String cups_merchant_name;

	public String getCups_flag() {
		return cups_flag;
	}

	public void setCups_flag(String cups_flag) {
		this.cups_flag = cups_flag;
	}

	public String getCups_merchant_id() {
		return cups_merchant_id;
	}

	public void setCups_merchant_id(String cups_merchant_id) {
		this.cups_merchant_id = cups_merchant_id;
	}

	public String getCups_merchant_name() {
		return cups_merchant_name;
	}

	public void setCups_merchant_name(String cups_merchant_name) {
		this.cups_merchant_name = cups_merchant_name;
	}
		
	/**
	 * TextUtils.isEmpty screens out both null and "" before equals is called, so an unset flag
	 * reads as disabled.
	 */
	public boolean isCUPSFlagEnable (){
		if(!TextUtils.isEmpty(cups_flag)){
			return this.cups_flag.equals(CUPS_FLAG_ENABLE);
		}
		return false;
	}

}
