/*
 * Groups the working keys for one owner. Each WorkingKey has a FLAG_* kind (PIK, MAK or TDK), a
 * TYPE_* algorithm (3DES or DES), the key bytes, a check value and an optional master-key index.
 * The array is kept as given, so changes the caller makes to it show up here.
 */
package com.dorvovan.oaf.datahub.device.mpos;

public class WorkingKeys {

    public static final int TYPE_3DES = 0X00;
    public static final int TYPE_DES = 0X01;
    public static final int FLAG_TDK = 0X03;
    public static final int FLAG_PIK = 0X01;
    public static final int FLAG_MAK = 0X02;

    private int owner;
    private WorkingKey[] keys;

    public WorkingKeys(int owner, WorkingKey[] keys) {
        this.owner = owner;
        this.keys = keys;
    }

    public int getOwner() {
        return owner;
    }

    public WorkingKey[] getKeys() {
        return keys;
    }

    public static class WorkingKey {
        private int flag;
        private int type;
        private byte[] text;
        private byte[] checkValue;
        /**
         * Stays -1 unless the five-argument constructor supplies an index, so -1 marks a key with
         * no master-key index given.
         */
        private int mKeyIndex = -1;

        public WorkingKey(int flag, int type, byte[] text, byte[] checkValue) {
            this.flag = flag;
            this.type = type;
            this.text = text;
            this.checkValue = checkValue;
        }

        public WorkingKey(int flag, int type, byte[] text, byte[] checkValue, int mKeyIndex) {
            this.flag = flag;
            this.type = type;
            this.text = text;
            this.checkValue = checkValue;
            this.mKeyIndex = mKeyIndex;
        }

        public int getFlag() {
            return flag;
        }

        public int getType() {
            return type;
        }

        public byte[] getText() {
            return text;
        }

        public byte[] getCheckValue() {
            return checkValue;
        }

        public int getmKeyIndex(){
            return mKeyIndex;
        }
    }

}
