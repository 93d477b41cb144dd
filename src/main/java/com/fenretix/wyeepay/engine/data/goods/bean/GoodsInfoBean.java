/*
 * Holds one goods record as public fields, most of them strings, and is Serializable so the record
 * can be passed whole along with its picture list. copy() builds a new instance field by field:
 * every string and the purchase count are carried over, but the picture list is shared, so changes
 * to the copy's list show up in the original.
 */
package com.fenretix.wyeepay.engine.data.goods.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsInfoBean implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    public String id;                  /*商品的唯一标示号*/
    
    public String goodsName;           /*商品名称*/
    
    public String goodsAmount;         /*商品金额*/
    
    public String inventoryCount;      /* 商品库存量 */
    
    public String goodsDescribe;       /*商品描述*/
    
    public String goodsCode;           /* 商品编码 */
    
    public String sellCount;           /* 商品销量 */
    
    public String createDateTime;      /*商品创建时间*/
    
    public String lastUpdateTime;      /*商品最后更新时间*/
    
    public String pictureId;           /*商品封面图id*/
    
    public String pictureAddress;      /*商品封面图地址*/
    
    public String pictureNumber;       /*商品图片数量*/
    
    public String goodsType;           /* 商品类型码 */
    
    public String shopId;              /* 店铺id */
    
    public String agency;              /* 店铺账户 */
    
    public String status;              /*商品状态-UP：上架，DOWN：下架*/
    
    /**
     * Starts as an empty list rather than null. Its GoodsPictureBean elements are Serializable
     * too, so the record serializes together with its pictures.
     */
    public ArrayList<GoodsPictureBean> pictureBeans =
        new ArrayList<GoodsPictureBean>();/*商品图片组*/
                                          
    /**
     * Defaults to one for a fresh record, and copy() carries over whatever count is currently set.
     */
    public int mallCount = 1;          /* 商品购买数量 */
    
    public GoodsInfoBean copy() {
        GoodsInfoBean bean = new GoodsInfoBean();
        bean.id = this.id;
        bean.goodsName = this.goodsName;
        bean.goodsAmount = this.goodsAmount;
        bean.inventoryCount = this.inventoryCount;
        bean.goodsDescribe = this.goodsDescribe;
        bean.goodsCode = this.goodsCode;
        bean.sellCount = this.sellCount;
        bean.createDateTime = this.createDateTime;
        bean.lastUpdateTime = this.lastUpdateTime;
        bean.pictureId = this.pictureId;
        bean.pictureAddress = this.pictureAddress;
        bean.pictureNumber = this.pictureNumber;
        bean.goodsType = this.goodsType;
        bean.shopId = this.shopId;
        bean.agency = this.agency;
        bean.status = this.status;
        bean.mallCount = this.mallCount;
        // Assigns the same list reference, so adding or removing pictures through the copy also
        // changes this record's list.
        bean.pictureBeans = this.pictureBeans;
        return bean;
    }
    
}
