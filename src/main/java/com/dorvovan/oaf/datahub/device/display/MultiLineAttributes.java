/*
 * Parameters for showing text by line number, built by Gson from the SHOW_MULTI_LINE JSON.
 * MultiLineRequest sends timeout and the entry count once, then one entry per MultiLineAttribute,
 * in array order.
 */
package com.dorvovan.oaf.datahub.device.display;

public class MultiLineAttributes {
    private int timeout;
    private MultiLineAttribute[] attributes;

    public MultiLineAttributes(int timeout, MultiLineAttribute[] attributes) {
        this.timeout = timeout;
        this.attributes = attributes;
    }

    /**
     * lineNumber is sent as a single byte and content as GB2312 bytes; only the low bit of
     * showModle is kept, and showDirect is shifted into the upper four bits of the flag byte.
     */
    public static class MultiLineAttribute {
        private int lineNumber;
        private int showModle;
        private int showDirect;
        private String content;

        public MultiLineAttribute(int lineNumber, int showModle, int showDirect, String content) {
            this.lineNumber = lineNumber;
            this.showModle = showModle;
            this.showDirect = showDirect;
            this.content = content;
        }

        public int getLineNumber() {
            return lineNumber;
        }

        public int getShowModle() {
            return showModle;
        }

        public int getShowDirect() {
            return showDirect;
        }

        public String getContent() {
            return content;
        }
    }

    public int getTimeout() {
        return timeout;
    }

    public MultiLineAttribute[] getAttributes() {
        return attributes;
    }
}
