package com.ixdevo.mach.android.openpos.bean;

/**
 * One entry of pay_config in the getCommunicationPara reply: the pay socket server's host and
 * port, both as strings.
 */
public class PayConfig {

	private String host;
	private String port;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}
}
