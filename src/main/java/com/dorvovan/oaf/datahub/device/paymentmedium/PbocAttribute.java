/*
 * Holds one operation-code byte and a TLV byte array. Three constructors set either or both, so an
 * unset code stays 0 and an unset TLV stays null.
 */
package com.dorvovan.oaf.datahub.device.paymentmedium;

public class PbocAttribute {


    private byte operationCode;

    private byte[] tlv;

    public PbocAttribute( byte operationcode ,  byte[] TLV) {

        this.operationCode = operationcode;
        // The array is kept by reference, so later changes by the caller show through getTlv.
        tlv = TLV;
    }

    public PbocAttribute( byte[] TLV) {

        tlv = TLV;
    }

    public PbocAttribute( byte operationcode) {

        this.operationCode = operationcode;

    }


    public byte getOperationCode() {
        return operationCode;
    }

    public byte[] getTlv() {
        return tlv;
    }

}
