/*
 * Wraps BigDecimal arithmetic so that decimal amounts can be added, subtracted, multiplied,
 * divided and rounded without binary floating-point error. Double arguments go through
 * Double.toString before they become BigDecimal, while string arguments are parsed exactly as
 * written. The add, sub, mul and div methods return the result's BigDecimal text. A division given
 * no scale passes DEF_DIV_SCALE (10) to the three-argument form.
 */
package com.fenretix.wyeepay.pos.kpos.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 由于 进行加减乘除计算的时候，jvm计算不精准，需要借助for BigDecimal，所以简单封装下
 * 提供（相对）精确的运算服务
 *  加法/减法/乘法/除法/四舍五入
 */
public class MathUtil {
    // 默认除法运算精度
    private static final int DEF_DIV_SCALE = 10;

    /**
     * 提供精确的加法运算
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static String add(double v1, double v2) {
        // Double.toString gives the shortest text for the double, so 0.1 becomes exactly 0.1
        // rather than its long binary expansion, and add(0.1, 0.2) returns "0.3". Very small
        // results still print in exponent form, for example "1.0E-7".
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return String.valueOf(b1.add(b2));
    }

    /**
     * Text that is not a number makes the BigDecimal constructor throw NumberFormatException, and
     * null throws NullPointerException.
     */
    public static String add(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return String.valueOf(b1.add(b2));
    }

    /**
     * 提供精确的减法运算
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static String sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return String.valueOf(b1.subtract(b2));
    }

    public static String sub(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return String.valueOf(b1.subtract(b2));
    }

    /**
     * 提供精确的乘法运算
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static String mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return String.valueOf(b1.multiply(b2));
    }

    /**
     * intValue drops the fraction toward zero, so "1.5" times "3" gives 4.5 and returns 4. A
     * product beyond the int range keeps only its low 32 bits.
     */
    public static int mul2(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).intValue();
    }

    /**
     * The product's scale is the sum of both scales, so "1.10" times "2" returns "2.20".
     */
    public static String mul(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return String.valueOf(b1.multiply(b2));
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，由scale参数指定精度，以后的数字四舍五入。
     * 默认精度为10
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static String div(double v1, double v2) {
        // With the default scale of 10, div(1, 3) returns "0.3333333333".
        return div(v1, v2, DEF_DIV_SCALE);
    }

    public static String div(String v1, String v2) {
        return div(v1, v2, DEF_DIV_SCALE);
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指定
     * 精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static String div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Dividing by zero throws ArithmeticException, and the scale check is not reached before
        // it. HALF_UP rounds 2/3 at scale 2 to "0.67".
        return String.valueOf(b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP));
    }


    public static String div(String v1, String v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        BigDecimal b3;
        try {
            // An exact quotient is tried first, so "1" divided by "8" returns "0.125" whatever the
            // scale. A non-terminating quotient such as "1" divided by "3" throws, and the catch
            // then rounds it to the scale. A zero divisor throws again in the catch and escapes.
            b3 = b1.divide(b2);
        } catch (Exception e) {
            b3 = b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP);
        }
        return String.valueOf(b3);
    }


    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param v     需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static String round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        // Dividing by one only rescales with HALF_UP, so round(2.345, 2) reads "2.345" from
        // Double.toString and returns "2.35".
        return String.valueOf(b.divide(one, scale, BigDecimal.ROUND_HALF_UP));
    }

    public static String round(String v, int intl, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(v);
        BigDecimal one = new BigDecimal("1");
        String bs;
        bs = String.valueOf(b.divide(one, scale, BigDecimal.ROUND_HALF_UP));
        return null;
    }

    /**
     * 保留小数点后两位小数格式化
     */
    public static String m2(double v) {
        // DecimalFormat rounds HALF_EVEN by default, so 0.125 formats as "0.12". It uses the
        // default locale's symbols, so the decimal separator may be a comma.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(v);
    }
}
