/*
 * Holds a merchant's registration profile as string fields and derives review and permission
 * answers from a few of them. register_status drives the mPOS review checks, and lb305_state
 * together with shb_pic drives the shb review text. modify_once_bit_flag is read as a decimal
 * integer whose low bits lock individual fields, and the two weixin flags drive the wepay status.
 * isAllowModifyMerchantType combines the merchant type name with the mPOS checks.
 */
package com.ixdevo.mach.android.openpos.bean;

import android.text.TextUtils;

public class MerchantBaseInfoBean {
	/**
	 * Every field defaults to "" rather than null, so the isEmpty guards below mostly see empty
	 * strings unless a setter or deserializer stores null.
	 */
	private String applicant = "";
	private String merchant_id = "";
	private String mobile = "";
	private String province = "";
	private String city = "";
	private String  email = "";
	private String agent_id = "";
	private String merchant_name = "";
	private String merchant_type_id = "";
	private String merchant_type_name = "";
	private String category_id = "";
	private String category_name = "";
	/**
	 * isSHBVerify treats any non-empty value here as a picture having been uploaded.
	 */
	private String shb_pic = "";
	private String idcard = "";
	private String trade = "";
	private String trade_parent = "";
	private String address = "";
	private String bank_account = "";
	private String bank_holder = "";
	private String bank_name = "";
	private String bank_name_code = "";
	private String bank_area = "";
	private String bank_area_code = "";
	private String bank_city = "";
	private String bank_city_code = "";
	private String bank_branch = "";
	private String idcard_hand = "";
	private String idcard_front = "";
	private String idcard_back = "";
	private String bankcard_front = "";
	private String bankcard_back = "";
	private String business_license = "";
	private String business_license_p = "";
	private String business_license_c = "";
	private String cashier_desk = "";
	private String business_inside = "";
	private String address_prove = "";
	private String direct_sell_prove = "";
	private String net_shop_cert = "";
	private String bank_credit_cert = "";
	private String credit_card_cert = "";
	private String personal_tax_prove = "";
	private String rent_protocol = "";
	private String door_photo = "";
	private String organization_code = "";
	private String other = "";
	private String status = "";
	private String nopass_reason = "";
	private String license = "";
	/**
	 * Read by isSHBVerify and getSHBText: "0" means in review only together with a non-empty
	 * shb_pic, "1" means approved and "2" means rejected.
	 */
	private String lb305_state = "";
	private String lb305_remark = "";
	/**
	 * isShangHuiBaoOpen returns true only when this is exactly "1".
	 */
	private String shb_state = "";
	
	private String operator_id = "";
	
	//银行卡类型
	private String bank_account_type_id = "";
	private String bank_account_type_name = "";
	
	/**
	 * mPOS开通审核状态 1 审批中 3 已通过
	 */
	private String register_status = "";
	
	/**
	 * 审核未通过原因
	 */
	private String register_nopass_reason = "";

	//银行支行联行号
	private String bank_branch_code = "";

	//标志第0位表示是否允许修改 申请人 ,第1位表示是否允许修改 身份证号码 ,第2位表示是否允许修改 省份城市行政区域 ,第3位表示是否允许修改 银行卡类型 ,第四位表示是否允许修改 身份证照片，第五位表示是否允许修改 营业执照照片
	private String modify_once_bit_flag = "";
	//0表示未开通,1表示已开通
	private String commission_by_weixin_78_flag = "";
	// 商户开通微信安全支付费用减免功能标志,0表示未开通,1表示已开通
	private String commission_by_weixin_100_flag = "";

	/**
	 *  是否处于mPOS审核中
	 */
	public boolean isMPOSVerify(){
		// "1" is the only in-review value; the isEmpty check also covers null, so equals never
		// runs on a null status.
		return ! TextUtils.isEmpty(register_status) && register_status.equals("1");
	}

	/**
	 *  是否申请完成mpos并 通过审核,能显示"已开通"
	 */
	public boolean isMPOSVerifyPass(){
		// Only "3" counts as passed. Any other value, including empty, makes both this and
		// isMPOSVerify false, which isAllowModifyMerchantType treats as free to change.
		return ! TextUtils.isEmpty(register_status) && register_status.equals("3");
	};
	/**
	 * 审核状态为审核中、并且有上传过图片
	 */
	public boolean isSHBVerify(){
		// Both conditions are needed: a state of "0" without an uploaded picture is not reported
		// as in review.
		return !TextUtils.isEmpty(lb305_state) && lb305_state.equals("0") && !TextUtils.isEmpty(shb_pic);
	};

	/**
	 * 获取上汇宝的审核状态,如果没有审核状态,返回空字符串
	 */
	public String getSHBText(){
		// The checks run in order: an empty state gives "", then comes the in-review case, then
		// "1" and "2". Example: state "0" with an empty shb_pic fails isSHBVerify and matches
		// neither "1" nor "2", so the text is "" rather than in review.
		return	TextUtils.isEmpty(lb305_state)?
				"":
				isSHBVerify()?
				"审核中":
						lb305_state.equals("1")?
						"审核已通过":
								lb305_state.equals("2")?
								"审核未通过":
								"";
	};

	/**
	 * @return 是否允许修改申请人
	 */
	public boolean isAllowModifyApplicant(){
		// modify_once_bit_flag is parsed as a decimal integer in which a set bit locks a field and
		// a clear bit allows editing. result starts false, so an empty flag, or one that parseInt
		// rejects (non-digits, or a number beyond int range), denies the edit. The same pattern
		// repeats for each bit below.
		boolean result = false;
		if(!TextUtils.isEmpty(modify_once_bit_flag)){
			try{
				int modifyInt = Integer.parseInt(modify_once_bit_flag);
				// Bit 0: "5" is binary 101, so bits 0 and 2 are set and the applicant is locked,
				// while the ID card number (bit 1) stays editable.
				result = (modifyInt & 0x1) == 0;
			}catch (Exception e){
				;
			}
		}
		return result;
	}

	/**
	 * @return 是否允许修改身份证号码
	 */
	public boolean isAllowModifyIdCard(){
		boolean result = false;
		if(!TextUtils.isEmpty(modify_once_bit_flag)){
			try{
				int modifyInt = Integer.parseInt(modify_once_bit_flag);
				// Bit 1 (mask 0x2): "2" or "3" locks the ID card number, while "1" leaves it
				// editable.
				result = (modifyInt & 0x2) == 0;
			}catch (Exception e){
				;
			}
		}
		return result;
	}

	/**
	 * @return 是否允许修改省份
	 */
	public boolean isAllowModifyProvinceCity(){
		boolean result = false;
		if(!TextUtils.isEmpty(modify_once_bit_flag)){
			try{
				int modifyInt = Integer.parseInt(modify_once_bit_flag);
				// Bit 2 (mask 0x4) covers province and city together; with "5" from the example
				// above it is set, so both are locked.
				result = (modifyInt & 0x4) == 0;
			}catch (Exception e){
				;
			}
		}
		return result;
	}

	/**
	 * @return 是否允许修改银行卡类型
	 */
	public boolean isAllowModifyBankAccountType(){
		boolean result = false;
		if(!TextUtils.isEmpty(modify_once_bit_flag)){
			try{
				int modifyInt = Integer.parseInt(modify_once_bit_flag);
				// Bit 3 (mask 0x8): for example, "8" locks only the bank account type and leaves
				// applicant, ID card and province/city editable.
				result = (modifyInt & 0x8) == 0;
			}catch (Exception e){
				;
			}
		}
		return result;
	}

	/**
	 * @return 是否允许修改 商户类型(个人/企业)
	 */
	public boolean isAllowModifyMerchantType(){
		// isPersonalMerchant is true when merchant_type_name is empty or contains 个人, and such
		// merchants may always switch type. Others may switch only while register_status is
		// neither "1" nor "3". Because an empty type name counts as personal, a merchant with no
		// type yet may also switch.
		return isPersonalMerchant() ||
				(!this.isMPOSVerify() && !this.isMPOSVerifyPass()); //不在审核中且未通过
	}

	/**
	 * @return 是否允许修改身份证照片
	 */
	public boolean isAllowModifyIDPhoto(){
		boolean result = false;
		if(!TextUtils.isEmpty(modify_once_bit_flag)){
			try{
				int modifyInt = Integer.parseInt(modify_once_bit_flag);
				// Bit 4 (mask 0x10, decimal 16): "16" locks only the ID photos, while "48" also
				// sets bit 5 and so locks the business license photo as well.
				result = (modifyInt & 0x10) == 0;
			}catch (Exception e){
				;
			}
		}
		return result;
	}

	/**
	 * @return 是否允许修改营业执照照片
	 */
	public boolean isAllowModifyBusinessLicensePhoto(){
		boolean result = false;
		if(!TextUtils.isEmpty(modify_once_bit_flag)){
			try{
				int modifyInt = Integer.parseInt(modify_once_bit_flag);
				// Bit 5 (mask 0x20, decimal 32) is the highest bit any check here reads, so higher
				// bits in the flag have no effect.
				result = (modifyInt & 0x20) == 0;
			}catch (Exception e){
				;
			}
		}
		return result;
	}

	/**
	 * @return 是否个人商户
	 */
	public boolean isPersonalMerchant(){
		//按"个人"类型字符串识别
		return TextUtils.isEmpty(this.merchant_type_name) || this.merchant_type_name.contains("个人");
	}

	/**
	 * @return 是否开通了 微信支付免扣 功能
	 */
	public boolean isWepayOpen(){
		// && binds tighter than ||, so either flag being exactly "1" is enough. For example, a 78
		// flag of "0" with a 100 flag of "1" still counts as open, and getWepayText shows 已开通.
		return !TextUtils.isEmpty(commission_by_weixin_78_flag) && commission_by_weixin_78_flag.equals("1")
				||
				!TextUtils.isEmpty(commission_by_weixin_100_flag) && commission_by_weixin_100_flag.equals("1");
	}

	/**
	 * @return 78版标志是否为未开通(0)
	 */
	public boolean checkIfShowUpdateWepayFreeBy78Flag(){
		// True only for an explicit "0"; an empty or null 78 flag gives false, and so does "1".
		return !TextUtils.isEmpty(commission_by_weixin_78_flag) && commission_by_weixin_78_flag.equals("0");
	}

	/**
	 * @return 微信支付减免的开通状态
	 */
	public String getWepayText(){
		// Depends only on isWepayOpen, so it reads 未开通 whenever neither weixin flag is exactly
		// "1", including when both are empty.
		return isWepayOpen()?"已开通":"未开通";
	}

	/**
	 * @return 是否开通了上汇宝
	 */
	public boolean isShangHuiBaoOpen(){
		return !TextUtils.isEmpty(shb_state) && shb_state.equals("1");
	}

	public String getShb_state() {
		return shb_state;
	}
	public void setShb_state(String shb_state) {
		this.shb_state = shb_state;
	}

	public String getCommission_by_weixin_100_flag() {
		return commission_by_weixin_100_flag;
	}
	public void setCommission_by_weixin_100_flag(
			String commission_by_weixin_100_flag) {
		this.commission_by_weixin_100_flag = commission_by_weixin_100_flag;
	}

	public String getCommission_by_weixin_78_flag() {
		return commission_by_weixin_78_flag;
	}
	public void setCommission_by_weixin_78_flag(
			String commission_by_weixin_78_flag) {
		this.commission_by_weixin_78_flag = commission_by_weixin_78_flag;
	}

	public String getModify_once_bit_flag() {
		return modify_once_bit_flag;
	}
	/**
	 * Stored as given; every isAllowModify bit check reparses it on each call, so a new value
	 * takes effect at once.
	 */
	public void setModify_once_bit_flag(String modify_once_bit_flag) {
		this.modify_once_bit_flag = modify_once_bit_flag;
	}

	public String getBank_branch_code() {
		return bank_branch_code;
	}
	public void setBank_branch_code(String bank_branch_code) {
		this.bank_branch_code = bank_branch_code;
	}

	public String getRegister_nopass_reason() {
		return register_nopass_reason;
	}

	public void setRegister_nopass_reason(String register_nopass_reason) {
		this.register_nopass_reason = register_nopass_reason;
	}

	public String getRegister_status() {
		return register_status;
	}

	public void setRegister_status(String register_status) {
		// isMPOSVerify and isMPOSVerifyPass, and through them isAllowModifyMerchantType, read this
		// value directly on each call.
		this.register_status = register_status;
	}

	public String getBank_account_type_name() {
		return bank_account_type_name;
	}

	public void setBank_account_type_name(String bank_account_type_name) {
		this.bank_account_type_name = bank_account_type_name;
	}

	public String getBank_account_type_id() {
		return bank_account_type_id;
	}

	public void setBank_account_type_id(String bank_account_type_id) {
		this.bank_account_type_id = bank_account_type_id;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public String getApplicant() {
		return applicant;
	}

	public void setApplicant(String applicant) {
		this.applicant = applicant;
	}

	public String getMerchant_id() {
		return merchant_id;
	}

	public void setMerchant_id(String merchant_id) {
		this.merchant_id = merchant_id;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAgent_id() {
		return agent_id;
	}

	public void setAgent_id(String agent_id) {
		this.agent_id = agent_id;
	}

	public String getMerchant_name() {
		return merchant_name;
	}

	public void setMerchant_name(String merchant_name) {
		this.merchant_name = merchant_name;
	}

	public String getMerchant_type_id() {
		return merchant_type_id;
	}

	public void setMerchant_type_id(String merchant_type_id) {
		this.merchant_type_id = merchant_type_id;
	}

	public String getMerchant_type_name() {
		return merchant_type_name;
	}

	public void setMerchant_type_name(String merchant_type_name) {
		// Also decides isPersonalMerchant, and with it whether isAllowModifyMerchantType skips the
		// mPOS status check.
		this.merchant_type_name = merchant_type_name;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getShb_pic() {
		return shb_pic;
	}

	public void setShb_pic(String shb_pic) {
		// Any non-empty value here lets an lb305_state of "0" read as in review.
		this.shb_pic = shb_pic;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getTrade() {
		return trade;
	}

	public void setTrade(String trade) {
		this.trade = trade;
	}

	public String getTrade_parent() {
		return trade_parent;
	}

	public void setTrade_parent(String trade_parent) {
		this.trade_parent = trade_parent;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBank_account() {
		return bank_account;
	}

	public void setBank_account(String bank_account) {
		this.bank_account = bank_account;
	}

	public String getBank_holder() {
		return bank_holder;
	}

	public void setBank_holder(String bank_holder) {
		this.bank_holder = bank_holder;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public String getBank_name_code() {
		return bank_name_code;
	}

	public void setBank_name_code(String bank_name_code) {
		this.bank_name_code = bank_name_code;
	}

	public String getBank_area() {
		return bank_area;
	}

	public void setBank_area(String bank_area) {
		this.bank_area = bank_area;
	}

	public String getBank_area_code() {
		return bank_area_code;
	}

	public void setBank_area_code(String bank_area_code) {
		this.bank_area_code = bank_area_code;
	}

	public String getBank_city() {
		return bank_city;
	}

	public void setBank_city(String bank_city) {
		this.bank_city = bank_city;
	}

	public String getBank_city_code() {
		return bank_city_code;
	}

	public void setBank_city_code(String bank_city_code) {
		this.bank_city_code = bank_city_code;
	}

	public String getBank_branch() {
		return bank_branch;
	}

	public void setBank_branch(String bank_branch) {
		this.bank_branch = bank_branch;
	}

	public String getIdcard_hand() {
		return idcard_hand;
	}

	public void setIdcard_hand(String idcard_hand) {
		this.idcard_hand = idcard_hand;
	}

	public String getIdcard_front() {
		return idcard_front;
	}

	public void setIdcard_front(String idcard_front) {
		this.idcard_front = idcard_front;
	}

	public String getIdcard_back() {
		return idcard_back;
	}

	public void setIdcard_back(String idcard_back) {
		this.idcard_back = idcard_back;
	}

	public String getBankcard_front() {
		return bankcard_front;
	}

	public void setBankcard_front(String bankcard_front) {
		this.bankcard_front = bankcard_front;
	}

	public String getBankcard_back() {
		return bankcard_back;
	}

	public void setBankcard_back(String bankcard_back) {
		this.bankcard_back = bankcard_back;
	}

	public String getBusiness_license() {
		return business_license;
	}

	public void setBusiness_license(String business_license) {
		this.business_license = business_license;
	}

	public String getBusiness_license_p() {
		return business_license_p;
	}

	public void setBusiness_license_p(String business_license_p) {
		this.business_license_p = business_license_p;
	}

	public String getBusiness_license_c() {
		return business_license_c;
	}

	public void setBusiness_license_c(String business_license_c) {
		this.business_license_c = business_license_c;
	}

	public String getCashier_desk() {
		return cashier_desk;
	}

	public void setCashier_desk(String cashier_desk) {
		this.cashier_desk = cashier_desk;
	}

	public String getBusiness_inside() {
		return business_inside;
	}

	public void setBusiness_inside(String business_inside) {
		this.business_inside = business_inside;
	}

	public String getAddress_prove() {
		return address_prove;
	}

	public void setAddress_prove(String address_prove) {
		this.address_prove = address_prove;
	}

	public String getDirect_sell_prove() {
		return direct_sell_prove;
	}

	public void setDirect_sell_prove(String direct_sell_prove) {
		this.direct_sell_prove = direct_sell_prove;
	}

	public String getNet_shop_cert() {
		return net_shop_cert;
	}

	public void setNet_shop_cert(String net_shop_cert) {
		this.net_shop_cert = net_shop_cert;
	}

	public String getBank_credit_cert() {
		return bank_credit_cert;
	}

	public void setBank_credit_cert(String bank_credit_cert) {
		this.bank_credit_cert = bank_credit_cert;
	}

	public String getCredit_card_cert() {
		return credit_card_cert;
	}

	public void setCredit_card_cert(String credit_card_cert) {
		this.credit_card_cert = credit_card_cert;
	}

	public String getPersonal_tax_prove() {
		return personal_tax_prove;
	}

	public void setPersonal_tax_prove(String personal_tax_prove) {
		this.personal_tax_prove = personal_tax_prove;
	}

	public String getRent_protocol() {
		return rent_protocol;
	}

	public void setRent_protocol(String rent_protocol) {
		this.rent_protocol = rent_protocol;
	}

	public String getDoor_photo() {
		return door_photo;
	}

	public void setDoor_photo(String door_photo) {
		this.door_photo = door_photo;
	}

	public String getOrganization_code() {
		return organization_code;
	}

	public void setOrganization_code(String organization_code) {
		this.organization_code = organization_code;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getNopass_reason() {
		return nopass_reason;
	}

	public void setNopass_reason(String nopass_reason) {
		this.nopass_reason = nopass_reason;
	}

	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public String getLb305_state() {
		return lb305_state;
	}

	public void setLb305_state(String lb305_state) {
		// A null or empty state makes getSHBText return "" and isSHBVerify false, whatever shb_pic
		// holds.
		this.lb305_state = lb305_state;
	}

	public String getLb305_remark() {
		return lb305_remark;
	}

	public void setLb305_remark(String lb305_remark) {
		this.lb305_remark = lb305_remark;
	}

	public String getOperator_id() {
		return operator_id;
	}

	public void setOperator_id(String operator_id) {
		this.operator_id = operator_id;
	}
}
