/*
 * Collects the parameters of a goods search. sortcol is meant to take the SORTCOL_ constants,
 * sortdir the SORTDIR_ constants and status the STATUS_ ones.
 */
package com.fenretix.wyeepay.engine.data.goods.bean;

/**
 * 商品搜索参数 
 */
public class GoodsSearchRequest {
    
    public static final String SORTDIR_DESC = "desc"; /* 降序（正序） */
    
    public static final String SORTDIR_ASC = "asc";   /* 升序（反序） */
    
    public static final String SORTCOL_SELL = "sell";   /* 按照销量排序 */
    
    public static final String SORTCOL_STORE = "store"; /* 按照库存量排序 */
    
    public static final String SORTCOL_TIME = "time";   /* 按照时间排序 */
    
    public static final String STATUS_UP = "UP";        /* 商品状态:上架 */
    
    public static final String STATUS_DOWN = "DOWN";    /* 商品状态:下架 */
                            
    /**
     * Name and sort fields default to empty strings and status defaults to STATUS_UP. Page and
     * size start at zero until they are set.
     */
    public String goodsname = "";      /* 商品名称 */
    
    public int page; /* 当前加载的页码 */
    
    public int size; /* 每页条数 */
    
    public String status = STATUS_UP;  /* 商品状态:上架 */
    
    public String sortcol = "";        /* 主排序列：sell（销量）store（库存）time （时间） */
    
    public String sortdir = "";        /* 主排序方向：asc（升序）desc（倒序） */
}
