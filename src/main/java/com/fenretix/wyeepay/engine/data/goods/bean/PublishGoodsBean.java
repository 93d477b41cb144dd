/*
 * Holds the fields sent to publish a goods record. Here inventoryCount is an int, while
 * GoodsInfoBean keeps it as a string.
 */
package com.fenretix.wyeepay.engine.data.goods.bean;

public class PublishGoodsBean {

    public String goodsName;       /*商品名称*/
    
    public String goodsAmount;     /*商品金额*/
    
    public int inventoryCount;     /* 商品库存量 */
    
    public String goodsDescribe;   /*商品描述*/
    
    public String goodsCode;       /* 商品编码 */
}
