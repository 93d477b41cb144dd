/*
 * Push service settings: app key, app name, host and port as text.
 */
package com.fenretix.wyeepay.engine.data.push.bean;

public class PushInfoBean {
	public String appKey;
	public String appName;
	public String appIp;
	public String appPort;
}
