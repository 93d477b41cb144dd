/*
 * Extends Result to read a length-prefixed value after the status byte: lenFlag 1 takes the length
 * from one byte, and any other value takes it from two. result keeps the raw first byte, while
 * Result may clamp state.
 */
package com.dorvovan.oaf.datahub.io.message;

import android.util.Log;

import com.dorvovan.oaf.datahub.util.ByteUtils;

public class Result1LLVar extends Result {
    private int result;
    private int length;
    private byte[] var;

    private int lenFlag = 2;//1: 后面长度为LL,2:后面长度为LLL

    /**
     * Leaves the describes table unset, so no describe text is chosen.
     */
    public Result1LLVar(int lenflag) {
        this.lenFlag = lenflag;
    }

    public Result1LLVar() {
    }

    public Result1LLVar(String[] describes) {
        super(describes);
    }

    public Result1LLVar(String[] describes, int lenFlag) {
        super(describes);
        this.lenFlag = lenFlag;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public void check(byte[] b) {
        super.check(b);

        Log.e("test", lenFlag + "");
        this.setResult(b[0]);
        if (lenFlag == 1) {

            // Example: for b = {0x00, 0x03, a, b}, if 0x03 decodes to 3, the length is clamped to
            // the 2 bytes present and var holds a and b.
            if (b.length >= 2) {
                this.length = ByteUtils.bcdByteArray2Int((byte) 0x0, b[1]);
                Log.i("test", "length:" + length);

                if (length > 0) {
                    this.length = Math.min(length, b.length - 2);
                    this.var = new byte[length];
                    System.arraycopy(b, 2, this.var, 0, length);
                }
            }
        } else {

            // Same as above with the length in b[1] and b[2] and data from index 3; a length of 0
            // or less leaves var null.
            if (b.length >= 3) {
                this.length = ByteUtils.bcdByteArray2Int(b[1], b[2]);
                Log.i("test", "length:" + length);

                if (length > 0) {
                    this.length = Math.min(length, b.length - 3);
                    this.var = new byte[length];
                    System.arraycopy(b, 3, this.var, 0, length);
                }
            }
        }
    }

    public int getLength() {
        return length;
    }

    public byte[] getVar() {
        return var;
    }

}
