/*
 * Helpers for the card-reader flow. They build multi-line display attributes, left-pad an amount
 * to 12 digits, sleep without throwing, join a tag and value with a decoded TLV entry, and pad a
 * request string to a multiple of 8.
 */
package com.fenretix.wyeepay.pos.kpos.util;

import android.text.TextUtils;

import com.dorvovan.oaf.datahub.device.display.MultiLineAttributes;
import com.dorvovan.oaf.datahub.util.ByteUtils;

public class PosUtil {

    /**
     * 内部显示
     *
     * @param display  显示
     * @param posshows 内容
     */
    public static MultiLineAttributes posShow(int display, String[] posshows, int[] startX, int[] fontSize) {
        // posshows sets the line count, so startX and fontSize must be at least as long or
        // indexing throws. Every line gets 1 as its second argument.
        MultiLineAttributes.MultiLineAttribute[] line = new MultiLineAttributes.MultiLineAttribute[posshows.length];
        for (int i = 0; i < posshows.length; i++) {
            line[i] = new MultiLineAttributes.MultiLineAttribute(startX[i], 1, fontSize[i], posshows[i]);
        }
        MultiLineAttributes multiLineAttributes = new MultiLineAttributes(display, line);
        return multiLineAttributes;
    }

    public static String getAmountFen(String money) {
        String strContent = "000000000000";
        try {
            if (TextUtils.isEmpty(money)) {
                money = "";
            }
            String nstr = "";
            // The amount is left-padded with zeros to 12 characters, so "100" returns
            // "000000000100". Null or empty input returns twelve zeros, and input longer than 12
            // is returned unchanged.
            int result = 12 - money.length();
            for (int i = 0; i < result; i++) {
                nstr = nstr + "0";
            }
            strContent = nstr + money;
        } catch (Exception e) {
        }
        return strContent;
    }

    public static void sleep(long time) {
        try {
            // An interrupt is only printed, and Thread.sleep clears the thread's interrupted
            // status when it throws.
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static String spellData(String tlv, String tag, String value) {
        StringBuffer sb = new StringBuffer();
        // The output order is the tag, then the value, then whatever ByteUtils.decodingTLV returns
        // for that tag.
        sb.append(tag).append(value).append(ByteUtils.decodingTLV(tlv, tag));
        return sb.toString();
    }

    /**
     * 加密字符串 如果不够8的倍数 补A
     */
    public static String dowithRequestStr(String... infoArr) {

        int k = 8;
        StringBuffer sb = new StringBuffer();
        for (String s : infoArr) {
            sb.append(s);
        }
        String info = sb.toString().toUpperCase();
        // Pieces are joined and uppercased, then padded with 'A' up to the next multiple of 8. A
        // 13-character input leaves remainder 5, so 3 'A's are added for a length of 16. An empty
        // input is returned empty.
        int beishu = info.length() % 8;
        if (beishu != 0) {
            for (int i = 0; i < (k - beishu); i++) {
                info = info + "A";
            }
        }
        return info;
    }

}
