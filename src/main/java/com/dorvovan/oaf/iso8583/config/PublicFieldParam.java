/*
 * Holds one message's field values as plain get/set pairs, one pair per field number it declares.
 * No setter checks format, length or null, so whatever a setter is given is exactly what the
 * matching getter later returns. String fields start as null except 41, 42 and 55, so code that
 * reads a field this message never set gets null and must allow for it. Fields 48, 60, 62 and 63
 * hold objects of their own types rather than strings, and those references are shared with
 * whoever set them.
 */
package com.dorvovan.oaf.iso8583.config;

import com.dorvovan.oaf.iso8583.formbag.OneFieldBag;
import com.dorvovan.oaf.iso8583.formbag.PaddedLengthField;
import com.dorvovan.oaf.iso8583.formbag.SevenFieldBag;
import com.dorvovan.oaf.iso8583.formbag.TenFieldBag;

/**
 * Values of the ISO 8583 fields a form fills (field01 is the message type). Terminal (41) and
 * merchant (42) numbers default to the ones set in MerchantPara; field 55 defaults to "".
 */
public class PublicFieldParam {

    /**
     * Only the field numbers declared here can be carried; numbers absent from this list, such as
     * 5 to 10 or 14 to 21, have no slot in this class.
     */
    private String field01;
    private String field02;
    private String field03;
    private String field04;
    private String field11;
    private String field12;
    private String field13;
    private String field22;
    private String field23;
    private String field25;
    private String field26;
    private String field32;
    private String field35;
    private String field36;
    private String field37;
    private String field39;
    /**
     * Read from MerchantPara each time an instance is created, so a later change there reaches
     * only objects made after it. setField41 overrides the value for this object alone.
     */
    private String field41 = MerchantPara.terminalNo;
    /**
     * Taken from MerchantPara when the object is created, in the same way as field41.
     */
    private String field42 = MerchantPara.merchantNo;
    /**
     * Holds a TenFieldBag object rather than a string; it stays null until setField48 is called.
     */
    private TenFieldBag field48;
    private String field49;
    private String field52;
    private String field53;
    /**
     * Starts as "" rather than null, unlike the other string fields, so a reader gets an empty
     * value when none was set. setField55(null) still makes it null.
     */
    private String field55 = "";
    private SevenFieldBag field60;
    /**
     * Holds a OneFieldBag object; like the other object-typed fields, it stays null until it is
     * set.
     */
    private OneFieldBag field62;
    private PaddedLengthField field63;
    private String field64;

    public String getField01() {
        return field01;
    }

    public void setField01(String field01) {
        this.field01 = field01;
    }

    public String getField02() {
        return field02;
    }

    public void setField02(String field02) {
        this.field02 = field02;
    }

    public String getField03() {
        return field03;
    }

    public void setField03(String field03) {
        this.field03 = field03;
    }

    public String getField04() {
        return field04;
    }

    public void setField04(String field04) {
        this.field04 = field04;
    }

    public String getField11() {
        return field11;
    }

    public void setField11(String field11) {
        this.field11 = field11;
    }

    public String getField12() {
        return field12;
    }

    public void setField12(String field12) {
        this.field12 = field12;
    }

    public String getField13() {
        return field13;
    }

    public void setField13(String field13) {
        this.field13 = field13;
    }

    public String getField22() {
        return field22;
    }

    public void setField22(String field22) {
        this.field22 = field22;
    }

    public String getField23() {
        return field23;
    }

    public void setField23(String field23) {
        this.field23 = field23;
    }

    public String getField25() {
        return field25;
    }

    public void setField25(String field25) {
        this.field25 = field25;
    }

    public String getField26() {
        return field26;
    }

    public void setField26(String field26) {
        this.field26 = field26;
    }

    public String getField32() {
        return field32;
    }

    public void setField32(String field32) {
        this.field32 = field32;
    }

    public String getField35() {
        return field35;
    }

    public void setField35(String field35) {
        this.field35 = field35;
    }

    public String getField36() {
        return field36;
    }

    public void setField36(String field36) {
        this.field36 = field36;
    }

    public String getField37() {
        return field37;
    }

    public void setField37(String field37) {
        this.field37 = field37;
    }

    public String getField39() {
        return field39;
    }

    public void setField39(String field39) {
        this.field39 = field39;
    }

    public String getField41() {
        return field41;
    }

    public void setField41(String field41) {
        this.field41 = field41;
    }

    public String getField42() {
        return field42;
    }

    public void setField42(String field42) {
        this.field42 = field42;
    }

    /**
     * Returns the stored object itself, not a copy, so changes made through the returned reference
     * show in this message too.
     */
    public TenFieldBag getField48() {
        return field48;
    }

    /**
     * Keeps the reference it is given; no copy is made and null is accepted.
     */
    public void setField48(TenFieldBag field48) {
        this.field48 = field48;
    }

    public String getField49() {
        return field49;
    }

    public void setField49(String field49) {
        this.field49 = field49;
    }

    public String getField52() {
        return field52;
    }

    public void setField52(String field52) {
        this.field52 = field52;
    }

    public String getField53() {
        return field53;
    }

    public void setField53(String field53) {
        this.field53 = field53;
    }

    public String getField55() {
        return field55;
    }

    /**
     * Replaces the "" default, including with null, so after this call a caller can no longer rely
     * on the field being non-null.
     */
    public void setField55(String field55) {
        this.field55 = field55;
    }

    public SevenFieldBag getField60() {
        return field60;
    }

    public void setField60(SevenFieldBag field60) {
        this.field60 = field60;
    }

    public OneFieldBag getField62() {
        return field62;
    }

    public void setField62(OneFieldBag field62) {
        this.field62 = field62;
    }

    /**
     * Returns the same object that setField63 stored, or null if it was never set.
     */
    public PaddedLengthField getField63() {
        return field63;
    }

    public void setField63(PaddedLengthField field63) {
        this.field63 = field63;
    }

    public String getField64() {
        return field64;
    }

    public void setField64(String field64) {
        this.field64 = field64;
    }
}
