/*
 * Holds a prefix and a three-character length text, which toString joins with the prefix first.
 */
package com.dorvovan.oaf.iso8583.formbag;

/**
 * 前补位报文长度字段
 */

public class PaddedLengthField {
    private String prefix = "";// 定长报文长度

    private String paddedLength = "";// 不定长报文长度



    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("".equals(prefix) ? "" : prefix).append(
                "".equals(paddedLength) ? "" : paddedLength);
        return sb.toString();
    }

    /**
     * 截取或左补0至3位
     */
    public void setPaddedLength(String paddedLength) {
        // Null leaves the stored value unchanged. Longer input keeps its first three characters
        // ("1234" gives "123"), and shorter input is zero-padded on the left ("7" gives "007", ""
        // gives "000").
        if (null != paddedLength) {
            if (paddedLength.length() >= 3) {
                this.paddedLength = paddedLength.substring(0, 3);
            } else {
                StringBuffer sb = new StringBuffer(paddedLength);
                for (int i = 0; i < 3 - paddedLength.length(); i++) {
                    sb.insert(0, '0');
                }
                this.paddedLength = sb.toString();

            }
        }
    }


}
