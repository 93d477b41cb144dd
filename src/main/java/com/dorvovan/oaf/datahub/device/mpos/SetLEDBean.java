/*
 * Holds one red, yellow, blue and green value in static fields, all starting at 0. Because the
 * fields are static, the values are shared by every caller in the process, and setting one colour
 * leaves the others unchanged.
 */
package com.dorvovan.oaf.datahub.device.mpos;

public class SetLEDBean {

    private static int red = 0;
    private static int yellow = 0;
    private static int blue = 0;
    private static int green = 0;

    public static int getRed() {
        return red;
    }

    public static void setRed(int red) {
        SetLEDBean.red = red;
    }

    public static int getYellow() {
        return yellow;
    }

    public static void setYellow(int yellow) {
        SetLEDBean.yellow = yellow;
    }

    public static int getBlue() {
        return blue;
    }

    public static void setBlue(int blue) {
        SetLEDBean.blue = blue;
    }

    public static int getGreen() {
        return green;
    }

    public static void setGreen(int green) {
        SetLEDBean.green = green;
    }
}
