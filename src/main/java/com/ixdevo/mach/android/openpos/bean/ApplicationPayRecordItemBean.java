/*
 * String-only record of one order: product identity and description, three amount fields, state,
 * creation and delivery info, several order and merchant ids, payee details and a from_old marker.
 * Nothing is parsed, derived or checked. from_old is the only field given a default value.
 */
package com.ixdevo.mach.android.openpos.bean;

public class ApplicationPayRecordItemBean {

    /**
     * Named constant for the value "1", for comparing against getFrom_old(); from_old itself
     * defaults to "0".
     */
    public final static String ORDER_FROM_OLD = "1";
    private String deliver_info;
    private String product_name;
    /**
     * The merchant, lepos and pay order ids are independent strings; setting one never fills the
     * others.
     */
    private String merchant_order_id;
    /**
     * Raw status text; this class defines no set of allowed values.
     */
    private String state;
    /**
     * Time kept as text with no format imposed here.
     */
    private String create_time;
    private String lepos_order_id;
    private String deliver_time;
    private String merchant_uid;
    private String pay_order_id;
    /**
     * amount, transferAmount and product_amount are three separate strings, none computed from
     * another.
     */
    private String amount;
    private String lepos_merchant_id;
    private String product_id;
    private String product_args;
    /**
     * Defaults to "0", so getFrom_old returns "0" until a setter changes it; passing null to
     * setFrom_old makes it null.
     */
    private String from_old = "0";

    private String owner_name; // 收款人
    private String income_bank_id; // 收款的银行id bankInfo bank_info数据可查
    private String trans_seq; // 订单号
    private String merchant_number; // 商户商品编号
    private String product_desc;//商品描述
    private String goods_provider;//商品供应商
    private String transferAmount;
    private String product_amount;

    public String getMerchant_uid() {
        return merchant_uid;
    }

    public void setMerchant_uid(String merchant_uid) {
        this.merchant_uid = merchant_uid;
    }

    public String getMerchant_order_id() {
        return merchant_order_id;
    }

    public void setMerchant_order_id(String merchant_order_id) {
        this.merchant_order_id = merchant_order_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public String getGoods_provider() {
        return goods_provider;
    }

    public void setGoods_provider(String goods_provider) {
        this.goods_provider = goods_provider;
    }

    public String getTransferAmount() {
        return transferAmount;
    }

    public void setTransferAmount(String transferAmount) {
        this.transferAmount = transferAmount;
    }

    public String getProduct_amount() {
        return product_amount;
    }

    public void setProduct_amount(String product_amount) {
        this.product_amount = product_amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDeliver_info() {
        return deliver_info;
    }

    public void setDeliver_info(String deliver_info) {
        this.deliver_info = deliver_info;
    }

    public String getDeliver_time() {
        return deliver_time;
    }

    public void setDeliver_time(String deliver_time) {
        this.deliver_time = deliver_time;
    }

    public String getPay_order_id() {
        return pay_order_id;
    }

    public void setPay_order_id(String pay_order_id) {
        this.pay_order_id = pay_order_id;
    }

    public String getProduct_args() {
        return product_args;
    }

    public void setProduct_args(String product_args) {
        this.product_args = product_args;
    }

    public String getLepos_order_id() {
        return lepos_order_id;
    }

    public void setLepos_order_id(String lepos_order_id) {
        this.lepos_order_id = lepos_order_id;
    }

    public String getLepos_merchant_id() {
        return lepos_merchant_id;
    }

    public void setLepos_merchant_id(String lepos_merchant_id) {
        this.lepos_merchant_id = lepos_merchant_id;
    }

    public String getFrom_old() {
        return from_old;
    }

    public void setFrom_old(String from_old) {
        this.from_old = from_old;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getIncome_bank_id() {
        return income_bank_id;
    }

    public void setIncome_bank_id(String income_bank_id) {
        this.income_bank_id = income_bank_id;
    }

    public String getTrans_seq() {
        return trans_seq;
    }

    public void setTrans_seq(String trans_seq) {
        this.trans_seq = trans_seq;
    }

    public String getMerchant_number() {
        return merchant_number;
    }

    public void setMerchant_number(String merchant_number) {
        this.merchant_number = merchant_number;
    }
}
