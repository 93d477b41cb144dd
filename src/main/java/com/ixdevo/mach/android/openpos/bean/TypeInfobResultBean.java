package com.ixdevo.mach.android.openpos.bean;

/**
 * Wrapper with a single field; getD returns null until setD is called.
 */
public class TypeInfobResultBean {
    // field name matches the JSON key "D"
    private TypeInfobBean D;

    public TypeInfobBean getD() {
        return D;
    }

    public void setD(TypeInfobBean typeInfo) {
        D = typeInfo;
    }
}
