/*
 * Groups 28 public byte arrays, each allocated at a fixed length from 2 to 252 bytes when the
 * object is built. Every instance therefore gets its own zero-filled buffers that callers can
 * write into without allocating. The fields are public and not final, so any holder can also swap
 * an array for one of another length.
 */
package com.pos.emv.core.data;

public class ResponseBuffers {
  public byte[] rawFive1 = new byte[5];
  public byte[] rawFive2 = new byte[5];
  public byte[] rawFive3 = new byte[5];
  public byte[] rawFour1 = new byte[4];
  public byte[] rawFour2 = new byte[4];
  public byte[] rawSeven = new byte[7];
  public byte[] rawThree = new byte[3];
  public byte[] rawFive4 = new byte[5];
  public byte[] rawSixteen = new byte[16];
  public byte[] rawTwo1 = new byte[2];
  public byte[] rawFour3 = new byte[4];
  public byte[] rawSix1 = new byte[6];
  public byte[] rawTwo2 = new byte[2];
  public byte[] rawFifteen = new byte[15];
  public byte[] rawTwo3 = new byte[2];
  public byte[] rawTwo4 = new byte[2];
  public byte[] rawTwo5 = new byte[2];
  public byte[] rawEight1 = new byte[8];
  public byte[] rawEight2 = new byte[8];
  /**
   * The two largest buffers, 252 and 232 bytes, are allocated on every construction, as the small
   * ones are.
   */
  public byte[] rawTwo52 = new byte[252];
  public byte[] rawTwo32 = new byte[232];
  public byte[] rawTwenty = new byte[20];
  public byte[] rawSix2 = new byte[6];
  public byte[] rawSix3 = new byte[6];
  public byte[] rawSix4 = new byte[6];
  public byte[] rawSix5 = new byte[6];
  public byte[] rawFour4 = new byte[4];
  public byte[] rawTwo6 = new byte[2];
}
