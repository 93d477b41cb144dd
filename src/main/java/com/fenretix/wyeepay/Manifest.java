/*
 * Holds app permission name strings as constants, so code can refer to them without literals.
 */
package com.fenretix.wyeepay;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String HARDWARE_TEST="android.permission.HARDWARE_TEST";
    public static final String JPUSH_MESSAGE="com.fenretix.wyeepay.permission.JPUSH_MESSAGE";
  }
}
