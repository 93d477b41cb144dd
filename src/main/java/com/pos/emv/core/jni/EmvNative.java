package com.pos.emv.core.jni;

/**
 * Class init throws UnsatisfiedLinkError if libemvjni.so cannot be found.
 */
public class EmvNative {
  // loads the native EMV library
  static {
    System.loadLibrary("emvjni");
  }
}
