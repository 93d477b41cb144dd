/*
 * Wraps one text part; toString returns it, or an empty string when it is null.
 */
package com.dorvovan.oaf.iso8583.formbag;

/**
 * 1个字段包
 */
public class OneFieldBag {
    private String part1;// 第一部分

    public void setPart1(String part1) {
        this.part1 = part1;
    }

    @Override
    public String toString() {

        return (null == part1 ? "" : part1);
    }
}
