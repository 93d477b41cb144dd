/*
 * Holds one static list of picture items so one screen can set it and another can read it. The
 * setter stores the reference as given, and the getter returns null until something is set.
 */
package com.fenretix.wyeepay.activity.common;

import com.fenretix.wyeepay.activity.bean.PictureItemBean;

import java.util.ArrayList;

/**
 * 图片选择工具类
 */
public class PictureUtil {

    private static ArrayList<PictureItemBean> pictureItemBeans;

    public static ArrayList<PictureItemBean> getPictureItemBeans() {
        return pictureItemBeans;
    }

    public static void setPictureItemBeans(ArrayList<PictureItemBean> pictureItemBeans) {
        PictureUtil.pictureItemBeans = pictureItemBeans;
    }
}
