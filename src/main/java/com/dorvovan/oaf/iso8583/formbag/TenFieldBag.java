/*
 * Holds ten text parts that callers fill through setters; parts 5 and 10 can also be read back.
 * toString joins all ten in order, treating null parts as empty.
 */
package com.dorvovan.oaf.iso8583.formbag;

/**
 * 10个字段包
 */
public class TenFieldBag {
    private String part1;//第一部分
    private String part2;//第二部分
    private String part3;//第三部分
    private String part4;//第四部分
    private String part5;//第五部分
    private String part6;//第六部分
    private String part7;//第七部分
    private String part8;//第八部分
    private String part9;//第九部分
    private String part10;//第十部分

    public void setPart6(String part6) {
        this.part6 = part6;
    }

    public void setPart7(String part7) {
        this.part7 = part7;
    }

    public void setPart8(String part8) {
        this.part8 = part8;
    }

    public void setPart9(String part9) {
        this.part9 = part9;
    }

    public String getPart10() {
        return part10;
    }

    public void setPart10(String part10) {
        this.part10 = part10;
    }

    public void setPart1(String part1) {
        this.part1 = part1;
    }

    public void setPart2(String part2) {
        this.part2 = part2;
    }

    public void setPart3(String part3) {
        this.part3 = part3;
    }

    public void setPart4(String part4) {
        this.part4 = part4;
    }

    public String getPart5() {
        return part5;
    }

    public void setPart5(String part5) {
        this.part5 = part5;
    }


    @Override
    public String toString() {
        // Output order is always part1 through part10, whatever order the setters were called in.
        // Example: part1 "0200" and part10 "FF" with the rest unset give "0200FF".
        return (null == part1 ? "" : part1) + (null == part2 ? "" : part2) + (null == part3 ? "" : part3) + (null == part4 ? "" : part4) + (null == part5 ? "" : part5) + (null == part6 ? "" : part6) + (null == part7 ? "" : part7) + (null == part8 ? "" : part8) + (null == part9 ? "" : part9) + (null == part10 ? "" : part10);
    }
}
