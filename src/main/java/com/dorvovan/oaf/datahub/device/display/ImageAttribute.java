package com.dorvovan.oaf.datahub.device.display;

/**
 * An image stored on the terminal, shown at x, y with the given size for timeout seconds. Gson
 * fills it from the JSON of the display call.
 */
public class ImageAttribute {
    private int timeout;
    private int x;
    private int y;
    private int width;
    private int height;
    private String filename;

    public ImageAttribute(int timeout, int x, int y, int width, int height, String filename) {
        this.timeout = timeout;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.filename = filename;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getFilename() {
        return filename;
    }
}
