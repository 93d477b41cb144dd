/*
 * Result wrapper adding push service settings in infoBean to ResultResponse.
 */
package com.fenretix.wyeepay.engine.data.push.bean;

import com.fenretix.wyeepay.engine.bean.ResultResponse;

public class PushInfoResponse extends ResultResponse {
	public PushInfoBean infoBean;
}
