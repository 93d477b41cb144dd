/*
 * Immutable description of one item for the default screen: a display type, x and y position, text
 * size, font, inverse-display mode and the content to show. Everything but the coordinates is kept
 * as a string, and there are no setters, so a changed layout needs a new instance.
 */
package com.dorvovan.oaf.datahub.device.mpos;

public class DefaultDisplay {

    private String type;                // 显示类型
    private int x;                      // x坐标
    private int y;                      // y坐标
    private String textSize;            // 文字大小
    private String textType;            // 字体
    private String displayMode;         // 反显
    private String content;             // 显示内容

    public DefaultDisplay(String type, int x, int y, String textSize, String textType, String displayMode, String content) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.textSize = textSize;
        this.textType = textType;
        this.displayMode = displayMode;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public String getTextSize() {
        return textSize;
    }

    public String getTextType() {
        return textType;
    }

    public String getDisplayMode() {
        return displayMode;
    }

    public String getContent() {
        return content;
    }
}
