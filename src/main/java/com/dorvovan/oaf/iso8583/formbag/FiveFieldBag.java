/*
 * Holds five text parts; toString joins them in order, treating null parts as empty.
 */
package com.dorvovan.oaf.iso8583.formbag;

/**
 * 5个字段包
 */
public class FiveFieldBag {
	private String part1;// 第一部分
	private String part2;// 第二部分
	private String part3;// 第三部分
	private String part4;// 第四部分
	private String part5;// 第五部分

	@Override
	public String toString() {
		// Example: part1 "A" and part3 "B" with the rest null give "AB".
		return (null == part1 ? "" : part1) + (null == part2 ? "" : part2)
				+ (null == part3 ? "" : part3) + (null == part4 ? "" : part4)
				+ (null == part5 ? "" : part5);
	}
}
