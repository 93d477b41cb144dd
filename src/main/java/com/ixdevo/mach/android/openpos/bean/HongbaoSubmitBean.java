package com.ixdevo.mach.android.openpos.bean;

/*
 * 提交红包编辑界面 （红包编辑 | 创建）提交的表单
 * 
 * */

public class HongbaoSubmitBean {
    
    /**
     * Public field with no accessor. Each entry carries one red-packet id.
     */
    public String Envelop;      // 红包碼
}
