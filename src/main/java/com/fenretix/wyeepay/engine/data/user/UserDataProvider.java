/*
 * Saves and loads the user name, token and device id in the private preferences file user_account,
 * passing each through DESUtils with the constant KEY. Null or empty values are stored as "" and
 * read back as "" without decryption. Only non-empty stored text is decrypted.
 */
package com.fenretix.wyeepay.engine.data.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenretix.wyeepay.engine.data.user.bean.UserAccountInfo;
import com.fenretix.wyeepay.util.DESUtils;

/**把用户账户信息写入或从本地读取*/
public class UserDataProvider {
	private static final String USER_ACCOUNT_FILE = "user_account";
	private static final String USER_NAME = "user_name";
	private static final String USER_TOKEN = "user_token";
	private static final String USER_PUSH_ID = "push_id";
	/**加密秘钥*/
	private static final String KEY = "yhjkjzfs";

	/**写入用户账户信息*/
	public static void writeUserAccountInfo (Context context , UserAccountInfo accountInfo) {
		// accountInfo must not be null; a null userName, tokenId or uniqueDeviceId is written as
		// "", so it reads back as "" rather than null.
		String userName = "";
		if (accountInfo.userName != null && !"".equals(accountInfo.userName)) {
			userName = DESUtils.encrypt(accountInfo.userName, KEY);
		}
		String userToken = "";
		if(accountInfo.tokenId != null && !"".equals(accountInfo.tokenId)) {
			userToken = DESUtils.encrypt(accountInfo.tokenId, KEY);
		}
		String uniqueDeviceId = "";
		if(accountInfo.uniqueDeviceId != null && !"".equals(accountInfo.uniqueDeviceId)) {
			uniqueDeviceId = DESUtils.encrypt(accountInfo.uniqueDeviceId, KEY);
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences(USER_ACCOUNT_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(USER_NAME, userName);
		editor.putString(USER_TOKEN, userToken);
		editor.putString(USER_PUSH_ID, uniqueDeviceId);
		// commit writes to disk before returning, so all three keys are saved together by this
		// call.
		editor.commit();
	}

	/**从本地文件中读取用户账户信息*/
	public static UserAccountInfo readUserAccountInfo (Context context) {
	    // Always returns a new object; keys never written come back as "" through the getString
	    // defaults.
	    UserAccountInfo accountInfo = new UserAccountInfo();
	    SharedPreferences sharedPreferences= context.getSharedPreferences(USER_ACCOUNT_FILE, Context.MODE_PRIVATE);
	    accountInfo.userName = sharedPreferences.getString(USER_NAME, "");
	    if(!"".equals(accountInfo.userName)) {
	    	accountInfo.userName = DESUtils.decrypt(accountInfo.userName , KEY);
	    }
	    accountInfo.tokenId = sharedPreferences.getString(USER_TOKEN, "");
	    if(!"".equals(accountInfo.tokenId)) {
	    	accountInfo.tokenId = DESUtils.decrypt(accountInfo.tokenId , KEY);
	    }
	    accountInfo.uniqueDeviceId = sharedPreferences.getString(USER_PUSH_ID, "");
	    if (!"".equals(accountInfo.uniqueDeviceId)) {
			accountInfo.uniqueDeviceId = DESUtils.decrypt(accountInfo.uniqueDeviceId , KEY);
		}
		return accountInfo;
	}
}
