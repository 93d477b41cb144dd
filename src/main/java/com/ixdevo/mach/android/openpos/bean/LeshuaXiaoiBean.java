/*
 * Describes a Leshua Xiaoi ibeacon offer with merchant details: names for the black and gold card,
 * price, address, province, city, mobile, name, introduction and the IbeaconBean keys involved.
 * Every scalar is a String, so the price must be parsed before any arithmetic. The STOCK_STATUS_
 * codes are Strings for comparing a stock status with equals.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;
import java.util.List;

public class LeshuaXiaoiBean extends BaseBean implements Serializable {

    public final static String STOCK_STATUS_IN = "1"; // 有库存
    public final static String STOCK_STATUS_NO = "0"; // 无库存
    private String BlackClass;  //乐刷小i的黑卡品名
    private String GoldClass;   //乐刷小i的金卡品名
    /**
     * Price is text, so parse it before use. Compared as Strings, "10" sorts before "9".
     */
    private String Price;       //ibeacon价格
    private String Addr;       //商户地址
    private String Province;    // 商户所在省份
    private String City;     //商户所在城市
    private String Mobile;       //商户联系方式
    private String Name;        // 商户名称
    private String Introduce;       // 介绍
    /**
     * getIbeacons returns this same list, so a caller's edits change the bean; the field is null
     * until set.
     */
    private List<IbeaconBean> Ibeacons;       //乐刷小ibeacon key
	
	public String getIntroduce() {
		return Introduce;
	}
	public void setIntroduce(String introduce) {
		Introduce = introduce;
	}
	public List<IbeaconBean> getIbeacons() {
		return Ibeacons;
	}
	public void setIbeacons(List<IbeaconBean> ibeacons) {
		Ibeacons = ibeacons;
	}
	public String getBlackClass() {
        return BlackClass;
    }
    public void setBlackClass(String blackClass) {
        BlackClass = blackClass;
    }
    
    public String getGoldClass() {
        return GoldClass;
    }
    public void setGoldClass(String goldClass) {
        GoldClass = goldClass;
    }
    
    public String getPrice() {
        return Price;
    }
    public void setPrice(String price) {
        Price = price;
    }
    
    public String getAddr() {
        return Addr;
    }
    public void setAddr(String addr) {
        Addr = addr;
    }
    
    public String getCity() {
        return City;
    }
    public void setCity(String city) {
        City = city;
    }
    
    public String getProvince() {
        return Province;
    }
    public void setProvince(String province) {
        Province = province;
    }
    
    public String getMobile() {
        return Mobile;
    }
    public void setMobile(String mobile) {
        Mobile = mobile;
    }
    
    public String getName() {
        return Name;
    }
    public void setName(String name) {
        Name = name;
    }
    
}
