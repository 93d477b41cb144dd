/*
 * Holds a list of settlement records kept newest-first by end time. setQuery_result sorts whatever
 * list it receives with the inner comparator before storing it. createData builds eleven identical
 * records with fixed values, passes them through that same setter, and returns the whole bean as
 * Gson JSON with error code "0".
 */
package com.ixdevo.mach.android.openpos.bean;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MachSettmentListBean extends BaseBean {
	private List<MachSettmentItemBean> query_result; 
	
	public List<MachSettmentItemBean> getQuery_result() {
		return query_result;
	}
	
	ComparatorSystemNews comparator = new ComparatorSystemNews(); 
	public void setQuery_result(List<MachSettmentItemBean> query_result) 
	{
		// Collections.sort reorders the caller's list in place and that same list object is
		// stored, so the list must not be null and later changes made by the caller show through
		// here.
		Collections.sort(query_result, comparator); 
		this.query_result = query_result;
	}
	
	@Override
	public String createData()
	{
		List<MachSettmentItemBean> alist = new ArrayList<MachSettmentItemBean>();
		for(int i = 0; i < 11; i++)
		{
			MachSettmentItemBean macheSettmentItem = new MachSettmentItemBean();
			macheSettmentItem.setSettlement_amount("100");
			macheSettmentItem.setState("1");
			macheSettmentItem.setStart_time("2013-03-14 10:00:00");
			macheSettmentItem.setEnd_time("2013-03-15 10:00:00");
			alist.add(macheSettmentItem);
		}
		
		MachSettmentListBean machSettmentListBean = new MachSettmentListBean();
		machSettmentListBean.setError_code("0");
		machSettmentListBean.setError_msg("");
		machSettmentListBean.setError_tip("");
		machSettmentListBean.setQuery_result(alist);
		
		return new Gson().toJson(machSettmentListBean);
	}
	
	/**
	 * This is a raw Comparator: both arguments are cast to MachSettmentItemBean, and the reversed
	 * compareTo puts later end times first.
	 */
	public class ComparatorSystemNews implements Comparator {
		@Override
		public int compare(Object arg0, Object arg1) {
			MachSettmentItemBean newBean0 = (MachSettmentItemBean) arg0;
			MachSettmentItemBean newBean1 = (MachSettmentItemBean) arg1;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// An end time that cannot be parsed counts as the oldest, so such items sort last.
			Date temp0 = new Date(0);
			Date temp1 = new Date(0);
			try {
				temp0 = sdf.parse(newBean0.getEnd_time());
			} catch (ParseException e) {
			}
			try {
				temp1 = sdf.parse(newBean1.getEnd_time());
			} catch (ParseException e) {
			}
			// 按结束时间降序排列
			return temp1.compareTo(temp0);
		}
	}
}
