/*
 * Extends BaseBean with one AppConfigBean result and overrides createData to produce fixed JSON.
 */
package com.ixdevo.mach.android.openpos.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class QueryAppConfigResultBean extends BaseBean{
	
	private AppConfigBean query_result;
	
	public AppConfigBean getQuery_result() {
		return query_result;
	}

	public void setQuery_result(AppConfigBean query_result) {
		this.query_result = query_result;
	}
	
	/**
	 * Builds a new bean and ignores this one's fields, including query_result. It sets error code
	 * "0", a blank message and tip, noise "1000", volume "0.8" and a single PayConfig with blank
	 * host and port, then serialises the result with Gson.
	 */
	@Override
	public String createData() {
		QueryAppConfigResultBean resultBean = new QueryAppConfigResultBean();
		resultBean.setError_code("0");
		resultBean.setError_msg("");
		resultBean.setError_tip("");
		
		AppConfigBean appConfigBean = new AppConfigBean();
		appConfigBean.setNoise_value("1000");
		appConfigBean.setVolume_value("0.8");
		PayConfig payConfig = new PayConfig();
		payConfig.setHost("");
		payConfig.setPort("");
		List<PayConfig> list = new ArrayList<PayConfig>();
		list.add(payConfig);
		appConfigBean.setPay_config(list);
		resultBean.setQuery_result(appConfigBean);
		Gson gson = new Gson();
		String json = gson.toJson(resultBean);
		return json;
	}
}
