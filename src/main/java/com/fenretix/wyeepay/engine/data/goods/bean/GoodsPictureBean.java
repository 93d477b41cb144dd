/*
 * Describes one goods picture and is Serializable so that GoodsInfoBean can serialize its picture
 * list.
 */
package com.fenretix.wyeepay.engine.data.goods.bean;

import java.io.Serializable;

public class GoodsPictureBean implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    public String id;           /* 商品图片的唯一标示 */
    
    public int ordernum;        /* 图片排序号 */
    
    public String url;          /* 图片的url地址 */

    public boolean isNewAdd;    /* 手机本地上新挑选的图片，非网络加载回来的 */
}
