package com.fenretix.wyeepay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.UUID;

/**
 * Small helpers of the screens: sizes, money text, input checks, digests and the device id.
 */
public class UILibrary {

    private static final String DEVICE_FILE = "device_info";
    private static final String DEVICE_UUID = "uuid";

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Two decimals, rounded half up: "12.5" gives "12.50"; text that is no number gives "0.00". */
    public static String formatTwoDecimals(String value) {
        try {
            return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0.00";
        }
    }

    public static String formatTwoDecimals(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Thousands grouped, two decimals: 1234567.8 gives "1,234,567.80". */
    public static String convertThousandCharacters(double value) {
        return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /** A byte count as B, KB, MB or GB with two decimals. */
    public static String conversionSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return formatTwoDecimals(value) + units[unit];
    }

    /** a times b exactly in decimal, whole part: mul(12.34, 100.0) gives 1234. */
    public static int mul(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).intValue();
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A random id made on first use and kept in the app's preferences. */
    public static synchronized String getUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(DEVICE_FILE, Context.MODE_PRIVATE);
        String uuid = prefs.getString(DEVICE_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(DEVICE_UUID, uuid).commit();
        }
        return uuid;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1[3-9][0-9]{9}");
    }

    /** Only Chinese characters, min to max of them. */
    public static boolean matcherChineseCharacters(String text, int min, int max) {
        return text != null && text.matches("[\\u4e00-\\u9fa5]{" + min + "," + max + "}");
    }

    /** Letters and digits, at least one of each, min to max characters. */
    public static boolean matcherLetterAndNumber(String text, int min, int max) {
        return text != null && text.matches("(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{" + min + "," + max + "}");
    }

    /** Letters or digits only, min to max characters. */
    public static boolean matcherLetterOrNumber(String text, int min, int max) {
        return text != null && text.matches("[0-9A-Za-z]{" + min + "," + max + "}");
    }

    /** Digits only, min to max of them. */
    public static boolean matcherNumber(String text, int min, int max) {
        return text != null && text.matches("[0-9]{" + min + "," + max + "}");
    }
}
