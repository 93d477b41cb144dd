/*
 * Names a record by its tag string; WriteRecord extends it.
 */
package com.dorvovan.oaf.datahub.device.mpos;

public class GetRecord {

    private String tag;

    public GetRecord(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

}
