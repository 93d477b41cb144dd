package com.ixdevo.mach.android.openpos.bean;

/**
 * A usable pay_config entry as IxdevoDevice keeps it: id is the entry's index in the reply,
 * failCount how often a payment through it failed, port already parsed.
 */
public class PayConfigBean {

	private int id;
	private int failCount;
	private String host;
	private int port;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getFailCount() {
		return failCount;
	}

	public void setFailCount(int failCount) {
		this.failCount = failCount;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
