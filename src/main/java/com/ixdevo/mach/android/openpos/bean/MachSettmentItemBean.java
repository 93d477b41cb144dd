/*
 * Holds one settlement record as strings and turns its state code and two timestamps into display
 * text.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MachSettmentItemBean {
	private String start_time;
	private String end_time;
	private String settlement_amount;
	private String state;
	
	//没有结算
	public static final String STATUS_NOT_SETTLED = "0";
	public static final String STATUS_NOT_SETTLED_SHOW_TEXT = "未结算";
	//已经结算
	public static final String STATUS_SETTLED = "1";
	public static final String STATUS_SETTLED_SHOW_TEXT = "已结算";
	
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getSettlement_amount() {
		return settlement_amount;
	}
	public void setSettlement_amount(String settlement_amount) {
		this.settlement_amount = settlement_amount;
	}
	public String getState() {
		return state;
	}
	public String getStateString(){
		// Only the exact code "1" gives the settled label; null, "0" and any other value fall back
		// to the not-settled label.
		if(state != null && state.equals(STATUS_SETTLED))
			return STATUS_SETTLED_SHOW_TEXT;
		return STATUS_NOT_SETTLED_SHOW_TEXT;
	}
	public void setState(String state) {
		this.state = state;
	}
	
	/**
	 * Both timestamps are parsed as yyyy-MM-dd HH:mm:ss and cut to yyyy-MM-dd. If they fall on the
	 * same calendar day, one date is returned; otherwise the start and end dates are joined by 至.
	 */
	public String getSettmentDate()
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		// Stays the current moment if start_time fails to parse, and is then also the fallback for
		// the end date.
		Date start_date = new Date();
		try {
			start_date = sdf.parse(this.getStart_time());
		} catch (ParseException e) {}
		String result = sdfDate.format(start_date);
		
		//结束时间解析失败时沿用开始日期
		Date end_date = start_date;
		try {
			end_date = sdf.parse(this.getEnd_time());
		} catch (ParseException e) {}
		String result2 = sdfDate.format(end_date);
		
		if(result.equals(result2))
		{
			return result;
		}
		return result+"至"+result2;
	}
	
}
