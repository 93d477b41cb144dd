/*
 * Holds a reply listing feedback messages, each a UserFeedBackListItemBean, under query_result.
 * createData overrides the BaseBean method to build a fixed reply and return it as JSON text.
 */
package com.ixdevo.mach.android.openpos.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 留言结果列表结构
 *
 * {"query_result":[{"answer":"","ask_id":"","create_time":"","question":""}]}
 * 各个字段的含义：
 * answer：回复内容
 * ask_id：问题ID
 * create_time：提问时间
 * question：问题内容
 */
public class UserFeedBackListBean extends BaseBean {

    private java.util.List<UserFeedBackListItemBean> query_result;

    public java.util.List<UserFeedBackListItemBean> getQuery_result() {
        return query_result;
    }

    public void setQuery_result(java.util.List<UserFeedBackListItemBean> query_result) {
        this.query_result = query_result;
    }


    @Override
    public String createData()
    {
        // Builds a separate bean instead of using this one, so the receiver's own fields are left
        // unchanged. The bean gets error_code "0", empty error_msg and error_tip, and identical
        // items, and is then serialized with Gson.
        ArrayList<UserFeedBackListItemBean> ProductsArr = new ArrayList<UserFeedBackListItemBean>();
        // i runs from 0 to 10, so the list holds 11 entries, all with ask_id "1".
        for (int i=0;i<11;i++)
        {
        	UserFeedBackListItemBean bean = new UserFeedBackListItemBean();
            bean.setAnswer("answer"); 
            bean.setAsk_id("1"); 
            bean.setCreate_time("2013-03-20 09:43:00"); 
            bean.setQuestion("questiuon"); 
            ProductsArr.add(bean);
        }
        
        UserFeedBackListBean jsonUBean = new UserFeedBackListBean();
        jsonUBean.setError_code("0");
        jsonUBean.setError_msg("");
        jsonUBean.setError_tip("");
        jsonUBean.setQuery_result(ProductsArr);
        
        Gson son = new Gson();
        String json = son.toJson(jsonUBean);
        return json;
    }
    
}
