/*
 * Plain holder for two strings, Kernel and task, with a getter and a setter for each.
 */
package com.fenretix.wyeepay.pos.tspos.bean;

public class DownJsonTaskKernel {
    /**
     * The capitalized field name differs from the setter parameter kernel, so the setter can
     * assign it without this.
     */
    private String Kernel;
    private String task;

    public String getKernel() {
        return Kernel;
    }

    public void setKernel(String kernel) {
        Kernel = kernel;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }
}
