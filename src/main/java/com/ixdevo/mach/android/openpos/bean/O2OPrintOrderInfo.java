/*
 * Holds one order's header data for printing (consume way, pay state, receiver contact, remarks,
 * creation time, three amount strings, shop name, phone and order id) together with its line items
 * as a list of O2OPrintOrderItemInfo. Every value is a String stored by a plain setter with no
 * parsing or checks, so any formatting of amounts and times is left to whoever fills or reads the
 * bean. The only logic is getFConsumeWayText, which maps the stored consume-way code to a display
 * label using the static code and text constants declared at the top.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

public class O2OPrintOrderInfo extends BaseBean{

    //——————常量定义—————— 开始
    // 0:未知 1:到店消费 2:送货上门 3:在线支付
    public static String CONSUME_WAY_TO_STORE = "1";
    public static String CONSUME_WAY_ON_DELIVER = "2";
    public static String CONSUME_WAY_PAY = "3";

    /**
     * Each text constant is returned for the code constant with the same suffix, and
     * CONSUME_WAY_OTHER_TEXT is the fallback that has no code. None of these constants is final,
     * so reassigning one at runtime changes what getFConsumeWayText matches or returns.
     */
    public static String CONSUME_WAY_TO_STORE_TEXT = "到店消费";
    public static String CONSUME_WAY_ON_DELIVER_TEXT = "货到付款";
    public static String CONSUME_WAY_PAY_TEXT = "在线支付";
    public static String CONSUME_WAY_OTHER_TEXT = "未知";
    //——————常量定义—————— 结束

    private String FConsumeWay; // 0:未知 1:到店消费 2:送货上门 3:在线支付
    private String FPayState;
    private String FReceiveName;
    private String FReceiveMobile;
    private String FReceiveAddress;
    private String FMarks;
    private String FCreateTime;
    /**
     * The three amounts are independent strings, and nothing here derives or checks one from the
     * others.
     */
    private String FOrderAmount;//总金额
    private String F_Payed_OrderAmount;//已收款金额
    private String F_Waitpay_OrderAmount;//待支付款
    private String FShopName;
    private String FPhone;
    private String FOrderId;
    /**
     * The setter stores the caller's list by reference, so later changes to that list show through
     * getCommList. The field is null until setCommList is called.
     */
    private ArrayList<O2OPrintOrderItemInfo> commList;

    public String getFConsumeWay() {
        return FConsumeWay;
    }

    public void setFConsumeWay(String FConsumeWay) {
        this.FConsumeWay = FConsumeWay;
    }

    public String getFPayState() {
        return FPayState;
    }

    public void setFPayState(String FPayState) {
        this.FPayState = FPayState;
    }

    public String getFReceiveName() {
        return FReceiveName;
    }

    public void setFReceiveName(String FReceiveName) {
        this.FReceiveName = FReceiveName;
    }

    public String getFReceiveMobile() {
        return FReceiveMobile;
    }

    public void setFReceiveMobile(String FReceiveMobile) {
        this.FReceiveMobile = FReceiveMobile;
    }

    public String getFReceiveAddress() {
        return FReceiveAddress;
    }

    public void setFReceiveAddress(String FReceiveAddress) {
        this.FReceiveAddress = FReceiveAddress;
    }

    public String getFMarks() {
        return FMarks;
    }

    public void setFMarks(String FMarks) {
        this.FMarks = FMarks;
    }

    public String getFCreateTime() {
        return FCreateTime;
    }

    public void setFCreateTime(String FCreateTime) {
        this.FCreateTime = FCreateTime;
    }

    public String getFOrderAmount() {
        return FOrderAmount;
    }

    public void setFOrderAmount(String FOrderAmount) {
        this.FOrderAmount = FOrderAmount;
    }

    public String getF_Payed_OrderAmount() {
        return F_Payed_OrderAmount;
    }

    public void setF_Payed_OrderAmount(String f_Payed_OrderAmount) {
        F_Payed_OrderAmount = f_Payed_OrderAmount;
    }

    public String getF_Waitpay_OrderAmount() {
        return F_Waitpay_OrderAmount;
    }

    public void setF_Waitpay_OrderAmount(String f_Waitpay_OrderAmount) {
        F_Waitpay_OrderAmount = f_Waitpay_OrderAmount;
    }

    public String getFShopName() {
        return FShopName;
    }

    public void setFShopName(String FShopName) {
        this.FShopName = FShopName;
    }

    public String getFPhone() {
        return FPhone;
    }

    public void setFPhone(String FPhone) {
        this.FPhone = FPhone;
    }

    public String getFOrderId() {
        return FOrderId;
    }

    public void setFOrderId(String FOrderId) {
        this.FOrderId = FOrderId;
    }

    public ArrayList<O2OPrintOrderItemInfo> getCommList() {
        return commList;
    }

    public void setCommList(ArrayList<O2OPrintOrderItemInfo> commList) {
        this.commList = commList;
    }

    /**
     * Calls equals on each constant rather than on FConsumeWay, so a null field raises no
     * exception and falls through to CONSUME_WAY_OTHER_TEXT. For example, "3" fails the first two
     * tests and returns CONSUME_WAY_PAY_TEXT, while "0" or null fail all three and return the
     * fallback. Matching is exact, so "2 " with a trailing space also gets the fallback.
     */
    public String getFConsumeWayText() {
        return CONSUME_WAY_TO_STORE.equals(FConsumeWay) ? CONSUME_WAY_TO_STORE_TEXT :
                (CONSUME_WAY_ON_DELIVER.equals(FConsumeWay) ? CONSUME_WAY_ON_DELIVER_TEXT :
                        (CONSUME_WAY_PAY.equals(FConsumeWay) ? CONSUME_WAY_PAY_TEXT : CONSUME_WAY_OTHER_TEXT));
    }
}
