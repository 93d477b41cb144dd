/*
 * Adds to a tagged record a TYPE_OFFLINE (1) or TYPE_ONLINE (2) kind and the record bytes to
 * write, all fixed at construction.
 */
package com.dorvovan.oaf.datahub.device.mpos;

public class WriteRecord extends GetRecord {

    public static final int TYPE_OFFLINE = 0X01;
    public static final int TYPE_ONLINE = 0X02;

    private int type;
    private byte[] record;

    public WriteRecord(String tag, int type, byte[] record) {
        super(tag);
        this.type = type;
        this.record = record;
    }

    public int getType() {
        return type;
    }

    public byte[] getRecord() {
        return record;
    }

}
