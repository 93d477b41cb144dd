package com.ixdevo.mach.android.openpos.bean;

/**
 * Led 开启 返回字段
 */

public class LedCheckOpenBean extends BaseBean {
    /**
     * Stays null until setpic is called.
     */
    private String pic;

    /**
     * Set the value of field 'pic'.
     *
     * @param pic value to be assigned to field 'pic'
     */
    public void setpic(String pic) {
        this.pic = pic;
    }

    /**
     * Return the value of field 'pic'.
     */
    public String getpic() {
        return pic;
    }
}
