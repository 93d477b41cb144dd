/*
 * Holds one goods type entry with its code, id and display name.
 */
package com.fenretix.wyeepay.engine.data.goods.bean;

public class GoodsTypeBean {
    
    public String code;            /* 商品类型编码 */
    
    public String id;              /* 商品类型唯一标示 */
    
    public String name;            /* 商品类型名称 */
}
