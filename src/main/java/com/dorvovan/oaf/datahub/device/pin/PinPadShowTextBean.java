/*
 * Holds the line, offset, alignment and text for a PPDISPTEXT command, exposed only through
 * getters. ShowTextRequest narrows the three ints to one byte each and encodes content as GB2312.
 */
package com.dorvovan.oaf.datahub.device.pin;

public class PinPadShowTextBean {

    private int lineNo;
    private int offset;
    private int alignment;
    private String content;

    public PinPadShowTextBean(int lineNo, int offset, int alignment, String content) {
        this.lineNo = lineNo;
        this.offset = offset;
        this.alignment = alignment;
        this.content = content;
    }

    public int getLineNo() {
        return lineNo;
    }

    public int getOffset() {
        return offset;
    }

    public int getAlignment() {
        return alignment;
    }

    public String getContent() {
        return content;
    }
}
