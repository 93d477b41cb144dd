/*
 * Holds the merchant and terminal identity and the login flag in static fields shared across the
 * whole process, and hands out six-digit, zero-padded trade and batch numbers from static
 * counters.
 */
package com.dorvovan.oaf.iso8583.config;

public class MerchantPara {
    public static boolean isLogin = false;
    public static String terminalNo;
    public static String merchantNo;
    public static String operatorNo;
    public String subAppName;
    public String merchantEnName;
    public String merchantChName;
    private static int tradeNo = 1;
    private static int batchNo = 1;

    /**
     * Trace sequence number, 1-999999
     * @return 流水号  （6字节）
     */
    public static String getTradeNo() {
        // The wrap check runs before formatting, so after 999999 is returned the counter holds
        // 1000000 and the next call yields 000001.
        if (tradeNo > 999999) {
            tradeNo = 1;
        }
        String s = String.format("%06d", tradeNo);
        tradeNo++;
        return s;
    }


    public static String getBatchNo() {
        if (batchNo > 999999) {
            batchNo = 1;
        }
        String s = String.format("%06d", batchNo);
        return s;
    }
}
