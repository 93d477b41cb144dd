/*
 * Holds one record of a transaction bill list. It carries identifiers, the amount, card details,
 * goods, merchant, pinpad and location, each as a String with a plain getter and setter. Values
 * are stored as delivered, with no parsing or checks, so callers interpret formats such as amount,
 * time or trade_date themselves. The only derived value is getWx_flag_text, which turns the
 * channel flag wx_flag into one of the display labels declared at the top. TransactionOrderBean
 * carries a list of these records.
 */
package com.ixdevo.mach.android.openpos.bean;

/**
 * 账单信息bean
 */
public class TransactionItemBean extends BaseBean {
    /**
     * 订单类型(交易类型)
     */
    public static final String ORDER_CARD = "0"; // 刷卡交易
    /**
     * Codes compared against wx_flag. ORDER_WX and ORDER_ALIPAY each select their own label in
     * getWx_flag_text.
     */
    public static final String ORDER_WX = "1"; // 微信
    public static final String ORDER_ALIPAY = "2"; // 支付宝
    public static final String ORDER_REALNAME_PAYMENT = "3"; // 实名交易

    /**
     * Display labels matching the codes above. getWx_flag_text returns one of them.
     */
    public static final String ORDER_CARD_TEXT = "刷卡支付"; // 刷卡交易
    public static final String ORDER_WX_TEXT = "微信支付"; // 微信
    public static final String ORDER_ALIPAY_TEXT = "支付宝支付"; // 支付宝
    public static final String ORDER_REALNAME_PAYMENT_TEXT = "实名支付"; // 实名交易

    /**
     * Every field below is a String kept as received. Nothing in this class parses amounts, dates
     * or status codes, so a malformed value is stored without error.
     */
    private String authorize_code; // 授权号
    private String pay_order_id; // 支付订单号
    private String transaction_id; // 微信转账单号
    private String reference_number; // 参考号
    private String pos_batch_no;  // pos批次号
    private String time;  //交易时间
    private String amount; // 实际交易金额
    private String card_valid; // 卡有效期
    private String state;  // 0:撤销 1:成功
    private String card_type; // 卡类型(借记卡 贷记卡)
    private String trade_date;  // 交易日期
    private String card_holder_sign; // 签名
    private String F_card_bank;  // 卡所属银行名称
    private String card_id;  // 卡号
    private String settle_status; // 清算状态
    /**
     * Source value for getWx_flag_text. Its codes line up with ORDER_CARD, ORDER_WX and
     * ORDER_ALIPAY.
     */
    private String wx_flag; // 1微信支付;2支付宝；0刷卡交易
    private String goods_detail; // 商品详细列表
    private String goods_name;// 商品描述
    private String goods_type;// 商品标记
    private String owner_name;// 收款人员名字
    //	0：工行；1：招行；2：交行；3：浦发；4：广发；5：农行；6：建行
    private String income_bank_id;// 卡所属银行id
    private String trans_seq;// 商户自定义订单号
    private String merchant_number;// 刷卡小票专用-商户编号
    private String cups_merchant_id;  //同merchant_number
    private String cups_merchant_name; //实名易变通道商户名称
    private String cups_flag; //1为实名易变通道,其他都不是实名易变通道
    private String pinpad_id;//pinpad设备号
    private String pinpad_uuid;//pinpad设备唯一标识


    public String getPinpad_uuid() {
        return pinpad_uuid;
    }

    public void setPinpad_uuid(String pinpad_uuid) {
        this.pinpad_uuid = pinpad_uuid;
    }

    /**
     * Position is held as text with no range or format check, so whatever form the source sends is
     * kept.
     */
    private String longitude;//交易时的位置 东经
    private String latitude;//交易时的位置 北纬

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getPinpad_id() {
        return pinpad_id;
    }

    public void setPinpad_id(String pinpad_id) {
        this.pinpad_id = pinpad_id;
    }

    public String getF_card_bank() {
        return F_card_bank;
    }

    /**
     * The parameter f_card_bank differs in case from the field F_card_bank, so the field is
     * assigned without this.
     */
    public void setF_card_bank(String f_card_bank) {
        F_card_bank = f_card_bank;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getPay_order_id() {
        return pay_order_id;
    }

    public void setPay_order_id(String pay_order_id) {
        this.pay_order_id = pay_order_id;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getReference_number() {
        return reference_number;
    }

    public void setReference_number(String reference_number) {
        this.reference_number = reference_number;
    }

    public String getPos_batch_no() {
        return pos_batch_no;
    }

    public void setPos_batch_no(String pos_batch_no) {
        this.pos_batch_no = pos_batch_no;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCard_valid() {
        return card_valid;
    }

    public void setCard_valid(String card_valid) {
        this.card_valid = card_valid;
    }

    public String getAuthorize_code() {
        return authorize_code;
    }

    public void setAuthorize_code(String authorize_code) {
        this.authorize_code = authorize_code;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getTrade_date() {
        return trade_date;
    }

    public void setTrade_date(String trade_date) {
        this.trade_date = trade_date;
    }

    public String getCard_holder_sign() {
        return card_holder_sign;
    }

    public void setCard_holder_sign(String card_holder_sign) {
        this.card_holder_sign = card_holder_sign;
    }

    public String getSettle_status() {
        return settle_status;
    }

    public void setSettle_status(String settle_status) {
        this.settle_status = settle_status;
    }

    public String getWx_flag() {
        return wx_flag;
    }

    public void setWx_flag(String wx_flag) {
        this.wx_flag = wx_flag;
    }

    /**
     * Maps wx_flag to a label. "1" gives ORDER_WX_TEXT and "2" gives ORDER_ALIPAY_TEXT. Every
     * other value, including null and "0", falls to ORDER_CARD_TEXT, so the method never returns
     * null.
     */
    public String getWx_flag_text() {
        // Null is tested before equals so that a missing flag reaches the card branch instead of
        // throwing NullPointerException.
        if (wx_flag != null && wx_flag.equals(ORDER_WX)) {
            return ORDER_WX_TEXT;
        } else if (wx_flag != null && wx_flag.equals(ORDER_ALIPAY)) {
            return ORDER_ALIPAY_TEXT;
        } else {
            return ORDER_CARD_TEXT;
        }
    }


    public String getGoods_detail() {
        return goods_detail;
    }

    public void setGoods_detail(String goods_detail) {
        this.goods_detail = goods_detail;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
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

    public String getCups_flag() {
        return cups_flag;
    }

    public void setCups_flag(String cups_flag) {
        this.cups_flag = cups_flag;
    }

    public String getCups_merchant_id() {
        return cups_merchant_id;
    }

    public void setCups_merchant_id(String cups_merchant_id) {
        this.cups_merchant_id = cups_merchant_id;
    }

    public String getCups_merchant_name() {
        return cups_merchant_name;
    }

    public void setCups_merchant_name(String cups_merchant_name) {
        this.cups_merchant_name = cups_merchant_name;
    }
}
