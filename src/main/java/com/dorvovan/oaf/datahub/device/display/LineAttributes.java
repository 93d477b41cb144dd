/*
 * Parameters for showing text at screen coordinates, built by Gson from the JSON passed to
 * LCDMposDorvovan.exec for SHOW_SINGLE_LINE. LineRequest sends timeout once for the whole request
 * and encodes each LineAttribute as its own entry, in array order.
 */
package com.dorvovan.oaf.datahub.device.display;

public class LineAttributes {
    private int timeout;
    private LineAttribute[] attributes;

    public LineAttributes(int timeout, LineAttribute[] attributes) {
        this.timeout = timeout;
        this.attributes = attributes;
    }

    /**
     * One text entry: x and y are sent as 16-bit values, the two text sizes and textType as single
     * bytes, and content as GB2312 bytes.
     */
    public static class LineAttribute {
        private int x;
        private int y;
        private int textSizeASCII;
        private int textSizeChina;
        private int textType;
        /**
         * Only the lowest bit of showMoudle is sent; showDirect is shifted into the upper four
         * bits of the same flag byte.
         */
        private int showMoudle;
        private int showDirect;
        private String content;


        public LineAttribute(int x, int y, int textSizeASCII, int textSizeChina, int textType,
                             int showMoudle, int showDirect, String content) {
            this.x = x;
            this.y = y;
            this.textSizeASCII = textSizeASCII;
            this.textSizeChina = textSizeChina;
            this.textType = textType;
            this.showMoudle = showMoudle;
            this.showDirect = showDirect;
            this.content = content;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getTextSizeASCII() {
            return textSizeASCII;
        }

        public int getTextSizeChina() {
            return textSizeChina;
        }

        public int getTextType() {
            return textType;
        }

        public int getShowMoudle() {
            return showMoudle;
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

    public LineAttribute[] getAttributes() {
        return attributes;
    }
}
