/*
 * Holds seven text parts filled through setters and joins them in order in toString. Null parts
 * count as empty, so unset parts add nothing to the output.
 */
package com.dorvovan.oaf.iso8583.formbag;

/**
 * 7个字段包
 */

public class SevenFieldBag {
	private String part1;// 第一部分
	private String part2;// 第二部分
	private String part3;// 第三部分
	private String part4;// 第四部分
	private String part5;// 第五部分
	private String part6;// 第六部分
	private String part7;// 第七部分
	

	@Override
	public String toString() {
		// Example: part1 "02", part2 null and part3 "ab", with the rest unset, yield "02ab".
		return (null == part1 ? "" : part1) + (null == part2 ? "" : part2)
				+ (null == part3 ? "" : part3) + (null == part4 ? "" : part4)
				+ (null == part5 ? "" : part5) + (null == part6 ? "" : part6)
				+ (null == part7 ? "" : part7);
	}

	public void setPart1(String part1) {
		this.part1 = part1;
	}

	public void setPart2(String part2) {
		this.part2 = part2;
	}

	public String getPart3() {
		return part3;
	}

	public void setPart3(String part3) {
		this.part3 = part3;
	}


	public void setPart4(String part4) {
		this.part4 = part4;
	}

	public void setPart5(String part5) {
		this.part5 = part5;
	}

	public void setPart6(String part6) {
		this.part6 = part6;
	}

}
