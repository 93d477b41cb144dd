/*
 * Extends Result so the bytes after the status byte are kept in var; a one-byte response gives an
 * empty var.
 */
package com.dorvovan.oaf.datahub.io.message;

public class Result1Var extends Result {
    private byte[] var;

    public Result1Var(String[] describes) {
        super(describes);
    }

    public Result1Var()
    {

    }

    @Override
    public void check(byte[] b) {
        super.check(b);

        byte[] v = null;

        v = new byte[b.length - 1];
        System.arraycopy(b, 1, v, 0, b.length - 1);

        var = v;
    }

    public byte[] getVar() {
        return var;
    }

}
