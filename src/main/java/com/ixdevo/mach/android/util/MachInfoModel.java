/*
 * Ten string fields with plain setters. Only the terminal id, operator password, merchant id and
 * operator name also have getters, so the other six values can be read back only through code
 * outside this class.
 */
package com.ixdevo.mach.android.util;

/**
 * The logged-in merchant as the payment screens need it: terminal id, operator, merchant id
 * (machId) and the flags from the userLogin reply. All values are strings, null until set.
 */
public class MachInfoModel {

	/**
	 * Set and read only through the plain accessors below; nothing here checks the value.
	 */
	private String terminalId;
	private String operatorPass;
	private String machId;
	private String operatorName;
	private String machName;
	/**
	 * The merchant flags keep the reply's strings as they arrived, not booleans, so callers
	 * compare them as text.
	 */
	private String wx_merchant_flag;
	private String wx_merchant_1_flag;
	private String read_card_merchant_flag;
	/**
	 * The same user name and mobile pair that OADUserBean carries to name a merchant user.
	 */
	private String user_name;
	private String mobile;

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getOperatorPass() {
		return operatorPass;
	}

	public void setOperatorPass(String operatorPass) {
		this.operatorPass = operatorPass;
	}

	public String getMachId() {
		return machId;
	}

	public void setMachId(String machId) {
		this.machId = machId;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public void setMachName(String machName) {
		this.machName = machName;
	}

	public void setWx_merchant_flag(String wx_merchant_flag) {
		this.wx_merchant_flag = wx_merchant_flag;
	}

	public void setWx_merchant_1_flag(String wx_merchant_1_flag) {
		this.wx_merchant_1_flag = wx_merchant_1_flag;
	}

	public void setRead_card_merchant_flag(String read_card_merchant_flag) {
		this.read_card_merchant_flag = read_card_merchant_flag;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
