package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

/*
 * 提交红包编辑界面 （红包编辑 | 创建）提交的表单
 * 
 * */

public class HongbaoListSubmitBean {

    /**
     * Public list with no accessor. It stays null until the caller assigns it.
     */
    public ArrayList<HongbaoSubmitBean> Envelops; // 红包列表
}
