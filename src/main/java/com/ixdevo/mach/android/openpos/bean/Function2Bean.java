/*
 * Maps a remote function name to the class used for its result. Two static maps are filled once
 * when the class loads. getFunctionBean checks the exclusion map first, then the bean map, and
 * falls back to BaseBean. A null return marks a function whose result is not mapped to any bean
 * class, and a function left out of both maps still gets BaseBean.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.HashMap;
import java.util.Map;

public class Function2Bean {
	/**
	 * Public, static and mutable, so any code can add or replace entries after the static block
	 * runs, and every caller sees the change.
	 */
	public static Map<String, Class> beanMap = new HashMap<>();
	/**
	 * Only the keys matter in this map; every value put into it is null.
	 */
	public static Map<String, Class> exceptMap = new HashMap<>();

	static {
		// Keys are exact, case-sensitive function names, so "ICCardPayRequest" and
		// "iccardPayRequest" are different entries, and a misspelt key falls back to BaseBean
		// instead of failing.
		beanMap.put("userLogin", UserLoginBean.class);
		beanMap.put("checkCardBalance", QueryBalanceResultBean.class);
		beanMap.put("getMachOrderId", GetMachOrderIdBean.class);
		// Several functions share one result class, for example getMachOrderId and
		// getThirdMachOrderId both give GetMachOrderIdBean.
		beanMap.put("getThirdMachOrderId", GetMachOrderIdBean.class);
		beanMap.put("orderQuery", TransactionOrderBean.class);
		beanMap.put("getCommunicationPara", QueryAppConfigResultBean.class);
		beanMap.put("querySpecificOrderInfo", TransactionOrderBean.class);
		beanMap.put("getMachInfo", MachInfoBean.class);
		beanMap.put("queryMachSettledData", MachSettmentListBean.class);
		beanMap.put("queryUserFeedBack", UserFeedBackListBean.class);
		beanMap.put("payRequest", PayResultBean.class);
		beanMap.put("queryPayRecord", ApplicationPayRecordBean.class);
		beanMap.put("payByLeshuaWithPinpad", PayResultBean.class);
		beanMap.put("queryUserPushInfo", QueryUserPushInfoResultBean.class);
		beanMap.put("queryMachBindLeposDeviceList", QueryMachBindDeviceListResult.class);
		beanMap.put("machBindLeposDevice", MachBindResultBean.class);
		beanMap.put("revokeTransRequest", RevokeResultBean.class);
		beanMap.put("queryCardTransBankList", QueryCardTransBankListBean.class);
		beanMap.put("queryCardTransAllData", QueryCardTransAllDataBean.class);
		beanMap.put("queryCardTransBankBranchInfo", QueryCardTransBankBranchInfoBean.class);
		beanMap.put("queryCardTransBankSettleTimeInfo", QueryCardTransBankSettleTimeInfoBean.class);
		beanMap.put("querySpecificCardTransBankOrderInfo", CardTranOrderItem.class);
		beanMap.put("queryCardTransBankSpecificBankBranchInfo", QueryCardTransBankBranchInfoBean.class);
		beanMap.put("queryMerchantRemainSmsCount", QueryMerchantRemainSmsCountBean.class);
		beanMap.put("querySmsStoreChargePackegeInfo", QuerySmsStorePackegeBean.class);
		beanMap.put("querySmsStoreSmsTemplateInfo", QuerySmsStoreSmsTemplateBean.class);
		beanMap.put("createSmsStoreOrder", CreateSmsStoreOrderBean.class);
		beanMap.put("leshuaCreateLeposOrder", LeshuaCreateLeposOrderResultBean.class);
		beanMap.put("getPinPadInfoByPinpadIds", BlutoothStatueResultBean.class);
		// Mapping to BaseBean explicitly gives the same result as leaving the name out, since
		// getFunctionBean falls back to BaseBean anyway.
		beanMap.put("updateSelectConnectType", BaseBean.class);
		beanMap.put("queryCardTransBankOrderListInfo", ApplicationPayRecordBean.class);
		beanMap.put("upLoadFileToAdWebServer", UploadAdPhotoBean.class);
		beanMap.put("getWechatOpenFeeInfo", GetWechatOpenFeeInfoResultBean.class);
		beanMap.put("createWechatOpenOrder", CreateWechatOpenOrder.class);
		beanMap.put("getWechatPayTdCode", GetWechatPayTdCodeResultBean.class);
		beanMap.put("getUserLoginContentAd", GetUserLoginContentAdResultBean.class);
		beanMap.put("queryUserOpenReadCardAdStatue", QueryUserOpenReadCardAdStatueResultBean.class);
		beanMap.put("getAlipayPayTdCode", GetWechatPayTdCodeResultBean.class);
		beanMap.put("newPayRequest", PayResultBean.class);
		beanMap.put("newPayByLeshuaWithPinpad", PayResultBean.class);
		beanMap.put("checkICCardBalance", QueryBalanceResultBean.class);
		beanMap.put("ICCardPayRequest", PayResultBean.class);
		beanMap.put("ICCardPayByLeshuaWithPinpad", PayResultBean.class);
		beanMap.put("ICCardRevokeTransRequest", RevokeResultBean.class);
		beanMap.put("getShareLoginToken", GetShareLoginTokenResultBean.class);
		beanMap.put("authShareLoginToken", UserLoginBean.class);
		beanMap.put("upLoadFileToTuiTuiWebServer", UploadAdPhotoBean.class);
		beanMap.put("tuituiCancleWechatShare", BaseBean.class);
		beanMap.put("queryTuituiMsgCount", QueryTuituiMsgCountResultBean.class);
		beanMap.put("queryAlipayTipDialogShowStatue", QueryAlipayTipDialogShowStatueResultBean.class);
		beanMap.put("getWinddorKTVOrderId", GetMachOrderIdBean.class);
		beanMap.put("updateWechatGoodsType", BaseBean.class);
		beanMap.put("upLoadFileToWebServer", UploadAdPhotoBean.class);
		beanMap.put("oldQuerySpecificCardTransBankOrderInfo", QueryCardTransOrderBean.class);
		beanMap.put("queryO2OOrderCount", O2OOrderNumberInfo.class);
		beanMap.put("queryO2OPrintOrderInfo", O2OPrintOrderInfo.class);
		// The unbind call uses the same list result class as queryBindLedDeviceList on the next
		// line.
		beanMap.put("machUnbindLedDevice", QueryMachBindLedDeviceListResult.class);
		beanMap.put("queryBindLedDeviceList", QueryMachBindLedDeviceListResult.class);
		beanMap.put("machBindLedDevice", BindLedDeviceInfoBean.class);
		beanMap.put("hongbaoQueryHongbaoList", HongbaoQueryListBean.class);
		beanMap.put("hongbaoQueryBindIbeaconDeviceList", LeshuaXiaoiBean.class);
		beanMap.put("hongbaoQuerySendRecord", HongbaoSendRecordBean.class);
		beanMap.put("hongbaoBindIbeaconDevice", IbeaconBean.class);
		beanMap.put("hongbaoQueryHongbaoStatisticsTotal", HongbaoStatisticsBean.class);
		beanMap.put("queryLedStatisticsData", LedStatisticsBean.class);
		beanMap.put("ledCheckMerchantPic", LedHandheldPhotoBean.class);
		beanMap.put("ledCheckOpen", LedCheckOpenBean.class);
		beanMap.put("queryMachWechatShakeStatue", WechatShakeStatueBean.class);
		beanMap.put("uploadMachWechatShakeInfo", WechatShakeStatueBean.class);
		beanMap.put("couponAdd", CouponAddBean.class);
		beanMap.put("couponInfo", CouponInfoBean.class);
		beanMap.put("bindGprsPrinter", BaseBean.class);
		beanMap.put("verifyGprsPrinter", BaseBean.class);
		beanMap.put("unBindGprsPrinter", BaseBean.class);
		beanMap.put("queryBindGprsPrinterList", QueryGprsPrinterResultBean.class);
		beanMap.put("setGprsPrinter", BaseBean.class);
		beanMap.put("gprsPrintDeal", BaseBean.class);
		beanMap.put("wechatShakeOpen", WechatShakeOpenBean.class);
		beanMap.put("GetTuiTuiUpdateInfo", TuiTuiUpdateInfoBean.class);
		beanMap.put("wechatShakeQueryH5PageInfo", H5PageList.class);
		beanMap.put("wechatShakeUploadH5PageInfo", H5PageUploadBean.class);
		beanMap.put("queryMonitorInfo", MonitorInfoBean.class);
		beanMap.put("queryH5PagesList", PageListBean.class);
		// Connects the queryCardConsumeList function to CardConsumeListBean, whose getPageTotalNum
		// turns the page count into an int.
		beanMap.put("queryCardConsumeList", CardConsumeListBean.class);
		beanMap.put("logoutCard", BaseBean.class);
		beanMap.put("operateIbeaconH5Pages", BaseBean.class);

		// The values are null, so get cannot tell a listed name from a missing one; membership has
		// to be tested with containsKey, as getFunctionBean does.
		exceptMap.put("getCreditCardSupportBankList", null);
		exceptMap.put("getSMSCheckCode", null);
		exceptMap.put("queryRealNamePaymentBindCard", null);
		exceptMap.put("checkCreditUsedHistory", null);
		exceptMap.put("realnamePayAuthentication", null);
		exceptMap.put("getRealNamePayBoundCardList", null);
		exceptMap.put("realnamePayApplication", null);
		exceptMap.put("realnamePayUploadIDCard", null);
		exceptMap.put("realnameQueryApplicationState", null);
		exceptMap.put("doRealnamePayment", null);
		exceptMap.put("queryRealNamepayHistoryList", null);
		exceptMap.put("getRealNamepayHistoryItemDetail", null);
		exceptMap.put("getRealNamepayResult", null);
		exceptMap.put("doRealNamepayCreditCardUnbingding", null);
		// Names such as checkVersion and login appear only here, so they return null rather than
		// the BaseBean fallback.
		exceptMap.put("checkVersion", null);
		exceptMap.put("login", null);
		exceptMap.put("createMobileStoreOrder", null);
		exceptMap.put("createLeShuaAlipayDirectRechargeOrder", null);
		exceptMap.put("createLeShuaAlipayCodeStoreOrder", null);
		exceptMap.put("createCreditCardRepaymentOrder", null);
		exceptMap.put("createUserNetPreordainOrder", null);
		exceptMap.put("createCardTransOrder", null);
		exceptMap.put("queryAppFeeRate", null);
		exceptMap.put("queryCreditCardRepaymentBankList", null);
		exceptMap.put("queryCreditCardRepaymentBankListVersion", null);
		exceptMap.put("checkTenpayIDAndName", null);
		exceptMap.put("queryFangTeProductVersion", null);
		exceptMap.put("queryFangTeProduct", null);
		exceptMap.put("downloadFangTeProductXml", null);
		exceptMap.put("downloadQMoneyStoreXml", null);
		exceptMap.put("resendAlipayCode", null);
		exceptMap.put("getMobileStorePreferentialInfo", null);
		exceptMap.put("queryNetPreordainOrder", null);
		exceptMap.put("queryBankSupport", null);
		exceptMap.put("tenpayNetOrderPayCheckCode", null);
		exceptMap.put("getTenpayNetOrderPayResult", null);
		exceptMap.put("payForFastPayment", null);
		exceptMap.put("createLeShuaShortIDFromTenpay", null);
	}

	/**
	 * 返回接口对应的结果Bean类型：exceptMap中的接口返回null，
	 * 未登记的接口返回BaseBean
	 */
	public static Class getFunctionBean(final String function) {
		// This check runs first, so a name placed in both maps returns null, not its bean class;
		// "login" returns null here.
		if (exceptMap.containsKey(function)) {
			return null;
		}
		// For example, "payRequest" gives PayResultBean and an unknown name gives null here; a
		// null function is allowed because HashMap accepts a null key, and it also reaches the
		// fallback.
		Class clazz = beanMap.get(function);
		// An unregistered name such as "fooBar" returns BaseBean.class, so callers only get null
		// for names listed in exceptMap.
		return null != clazz ? clazz : BaseBean.class;
	}
}
