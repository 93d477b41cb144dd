/*
 * Holds the account data returned at login: user and merchant identity, session, merchant type and
 * status flags, feature switches, and bank and identity details used for onboarding. Every field
 * is a String with a plain getter and setter, and this class does not interpret any of the codes.
 * Only session_id and wx_goods_type start with values, "55" and "0". A bean that is never filled
 * in reports those two values instead of null, while every other field reads as null.
 */
package com.ixdevo.mach.android.openpos.bean;

public class UserLoginBean extends BaseBean {
	private String user_name;
	private String mobile;
    private String merchant_name;
    /**
     * Starts as "55" rather than null. Anything reading it before a login reply is stored gets
     * that value.
     */
    private String session_id = "55";
    private String merchant_id;
    private String advertise_status;//广告
	private String merchant_type;//商户类別,null为普通商户(普通用户),1与2为微信商户, 
	//3为微信新商户(需进行身份认证和资质审核),4为VIP商户,5为银行电话商户(不需要收费),6为原平台商户，7为实名易变通渠道的商户
    private String wx_merchant_flag;//微信
    private String merchant_statue;//商户状态
    private String merchant_dev_type;//商户设备类型
    private String SpecialMerchantType;//特殊商户
    private String t0_settle;
    private String wx_merchant_1_flag;
    private String read_card_merchant_flag;
    /**
     * The "0" default means equals calls on the field work before any value is set.
     */
    private String wx_goods_type = "0";//微信商品类型  1与4为二月新类别（多级类目，图片、简介），2为金融类(修改类别后依旧为2),3为三月新类(老类别的图片封面)，
    private String merchant_myself_name;//商户自己补填的商户名称

	public void setUser_name(String user_name)
	{
		this.user_name = user_name;
	}
	public String getUser_name() 
	{
		return user_name;
	}
	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}
	public String getMobile() 
	{
		return mobile;
	}
	
	//商户收银台
	private String shb_status;
	private String ibeacon_status;
	public String getShb_status() {
		return shb_status;
	}
	public void setShb_status(String shb_status) {
		this.shb_status = shb_status;
	}
	public String getIbeacon_status() {
		return ibeacon_status;
	}
	public void setIbeacon_status(String ibeacon_status) {
		this.ibeacon_status = ibeacon_status;
	}
	
	//广告功能
	public String getAdvertise_status() {
		return advertise_status;
	}
	public void setAdvertise_status(String advertise_status) {
		this.advertise_status = advertise_status;
	}
	
	
	//进件: 银行账户, 账户人姓名
	private String bank_holder;
	/**
	 * Unlike TypeInfobBean.bank_account_type, which is a list of options, this holds one String
	 * value for the account.
	 */
	private String bank_account_type;
	/**
	 * phone_no is kept separately from mobile. Setting one never changes the other.
	 */
	private String phone_no;
	private String id_card;

	public String getBank_holder() {
		return bank_holder;
	}
	public void setBank_holder(String bank_holder) {
		this.bank_holder = bank_holder;
	}
	public String getBank_account_type() {
		return bank_account_type;
	}
	public void setBank_account_type(String bank_account_type) {
		this.bank_account_type = bank_account_type;
	}
	public String getPhone_no() {
		return phone_no;
	}
	public void setPhone_no(String phone_no) {
		this.phone_no = phone_no;
	}
	public String getId_card() {
		return id_card;
	}
	public void setId_card(String id_card) {
		this.id_card = id_card;
	}
	public String getT0_settle() {
		return t0_settle;
	}
	public void setT0_settle(String t0_settle) {
		this.t0_settle = t0_settle;
	}
	public String getWx_merchant_1_flag() {
		return wx_merchant_1_flag;
	}
	public void setWx_merchant_1_flag(String wx_merchant_1_flag) {
		this.wx_merchant_1_flag = wx_merchant_1_flag;
	}
	public String getRead_card_merchant_flag() {
		return read_card_merchant_flag;
	}
	public void setRead_card_merchant_flag(String read_card_merchant_flag) {
		this.read_card_merchant_flag = read_card_merchant_flag;
	}
    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    /**
     * Returns "55" until setSession_id is called, and null afterwards if null was passed.
     */
    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }
    
    public String getMerchant_type() {
    	return merchant_type;
    }
    
    public void setMerchant_type(String merchant_type) {
    	this.merchant_type = merchant_type;
    }
    
    public String getWx_merchant_flag() {
    	return wx_merchant_flag;
    }
    
    public void setWx_merchant_flag(String wx_merchant_flag) {
    	this.wx_merchant_flag = wx_merchant_flag;
    }
    
    public String getMerchant_statue() {
    	return merchant_statue;
    }
    
    public void setMerchant_statue(String merchant_statue) {
    	this.merchant_statue = merchant_statue;
    }
    
    public String getMerchant_dev_type() {
    	return merchant_dev_type;
    }
    
    public void setMerchant_dev_type(String merchant_dev_type) {
    	this.merchant_dev_type = merchant_dev_type;
    }
    
    public String getSpecialMerchantType() {
    	return SpecialMerchantType;
    }
    
    /**
     * The parameter has the same name as the field, so this. is required. Without it the
     * assignment would only change the parameter.
     */
    public void setSpecialMerchantType(String SpecialMerchantType) {
    	this.SpecialMerchantType = SpecialMerchantType;
    }
    
    public String getWx_goods_type() {
    	return wx_goods_type;
    }
    
    /**
     * Passing null replaces the "0" default, and later equals calls made on the field would then
     * throw.
     */
    public void setWx_goods_type(String wx_goods_type) {
    	this.wx_goods_type = wx_goods_type;
    }
    
    public String getMerchant_myself_name() {
    	return merchant_myself_name;
    }
    
    public void setMerchant_myself_name(String merchant_myself_name) {
    	this.merchant_myself_name = merchant_myself_name;
    }
}
