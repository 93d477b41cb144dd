/*
 * Holds the two values for the PPSETEXORIN command, filled by Gson from exec's JSON parameter.
 * PinExOrInRequest sends each value as a single byte, so only the low 8 bits matter.
 */
package com.dorvovan.oaf.datahub.device.pin;

public class PinExOrInBean {
    private int ppType;
    private int contactType;

    public PinExOrInBean(int ppType, int contactType) {
        this.ppType = ppType;
        this.contactType = contactType;
    }

    public int getPpType() {
        return ppType;
    }

    public void setPpType(int ppType) {
        this.ppType = ppType;
    }

    public int getContactType() {
        return contactType;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }
}
